package com.example.mevoblogs.social;

/**
 * Callback signalled once a social metadata request finishes, whether it succeeded or not.
 */
public interface  SocialCompleteListiner{
  public void OnDataFetched();
}

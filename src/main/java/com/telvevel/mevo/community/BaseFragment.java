package com.telvevel.mevo.community;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

/**
 * A page of a scrolling pager screen: it tells the screen whether its own content can still
 * scroll, and names itself.
 */
public abstract class BaseFragment extends Fragment {

    public abstract boolean canScrollVertically(int direction);

    public abstract String getSelfTag();

    public abstract CharSequence getTitle(Resources resources);
}

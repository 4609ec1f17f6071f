/*
 * Shows a web page in a WebView. The address comes from the profile id argument, is turned into a
 * full URL by ServerHost and is loaded with JavaScript enabled. Links followed inside the page
 * load in the same WebView. Visibility changes are only recorded and never start a load.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.appservercall.ServerHost;

public class MevoBlogWebViewFragment extends Fragment {

    private HomePageChildAdaptor childAdaptor;
    private BlogResponse response;

    private String profileId;
    private TextView actionBarTitle;
    private ActionBar actionBar;
    private AuthorisedPreference authorisedPreference;
    private String title;
    private boolean isVisibleToUser;
    private boolean isFragmentSetted;
    private boolean isOnCreateViewCalled;
    private WebView webview;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHint MevoBlogListActivity_Fragment" + ".setUserVisibleHint " + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            // Only the flags change here. The page is loaded once in onCreateView, whether or not
            // the fragment is visible.
            if (!isFragmentSetted && isOnCreateViewCalled) {
                isFragmentSetted = true;
            }
        }

    }

    // Loads the URL passed in the arguments into the web view.
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mevo_blog_web_fragment, container, false);
        isOnCreateViewCalled = true;
        authorisedPreference = new AuthorisedPreference(getActivity());
        System.out.println("webview" + " ----  ");
        BlogUtility.setCustomColorInStatusBar(getActivity(), "#FFFFFF");
        // Without arguments the web view is neither configured nor loaded, and the webview field
        // stays null.
        if (getArguments() != null) {

            profileId = getArguments().getString("profile_id_key");

            title = getArguments().getString("blog_title_key");

            webview = (WebView) v.findViewById(R.id.webview);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            System.out.println("MevoBlogWebViewFragment.onCreateView url " + profileId);
            webview.loadUrl(ServerHost.url(profileId));
        }
        return v;


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        }

        return super.onOptionsItemSelected(item);
    }

}

/*
 * Hosts one blog screen chosen by the launching Intent: TABTYPE and TABID pick the fragment, and
 * titel sets the title. onCreate reads the extras, colors the toolbar and, from Lollipop on, the
 * status bar with the theme color from AuthorisedPreference, then asks getFragment for a fragment
 * and swaps it into the placeholder container. getFragment tests tabtype first and looks at tabid
 * only when no tabtype name matched, so a known tabtype wins over a web address in tabid. The
 * toolbar's up arrow closes the activity.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;

public class BlogFraggmentController extends AppCompatActivity {

    String tabid,tabtype,titel;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_fraggment_controller);
        // getFragment calls equalsIgnoreCase on tabtype without a null check, so the launcher must
        // supply TABTYPE.
        tabid=getIntent().getStringExtra("TABID");
        tabtype=getIntent().getStringExtra("TABTYPE");
        titel=getIntent().getStringExtra("titel");

        toolbar =  (Toolbar) findViewById(R.id.toolbar);
        // The theme color string must be in a form Color.parseColor accepts, or parseColor throws
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        toolbar.setTitle(titel);
        toolbar.setTitleTextColor(Color.parseColor("#000000"));

        // The title appears both on the Toolbar and in a separate white TextView from the layout.
        TextView titeltoolbar=(TextView)findViewById(R.id.titeltoolbar);
        titeltoolbar.setText(titel);
        titeltoolbar.setTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        }
         Fragment  fragment=getFragment(tabtype,tabid);
        // replace swaps out whatever fragment sits in R.id.placeholder; commit schedules the
        // transaction rather than running it at once.
        FragmentTransaction transaction=  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.placeholder,fragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();
        switch (id){
            // The up arrow ends this activity and returns to whichever screen started it.
            case android.R.id.home:
                finish();
                break;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Maps a tab type and id to a fragment with its arguments. The author, category, recent,
     * popular and archive branches also set isfrommenu to true.
     */
    private Fragment getFragment(String tabtype, String tabid) {

        if(tabtype.equalsIgnoreCase("all"))
        {
            return new MevoBlogHomePage();
        }
        else
        {
            Bundle bundle_author=null;
            System.out.println("&&&&&&&&&&&&&&&tabtyperrrrr  "+tabtype+"&&&&&&&&&&&&&&&qweqweqwe");

            if(tabtype.equalsIgnoreCase("author"))
            {
                bundle_author=new Bundle();
                MevoBlogAuthorFragment fraggment=new MevoBlogAuthorFragment();
                // The author fragment receives the id under the key "tab", while the category
                // fragment below uses "tabId".
                bundle_author.putString("tab",tabid);
                bundle_author.putBoolean("isfrommenu",true);
                fraggment.setArguments(bundle_author);
                return fraggment;
            }
            else if(tabtype.equalsIgnoreCase("category"))
            {
                bundle_author=new Bundle();
                MevoCategory_Fragment fraggment=new MevoCategory_Fragment();
                bundle_author.putString("tabId",tabid);
                bundle_author.putBoolean("isfrommenu",true);
                System.out.println("tabId2222body"+tabid);
                fraggment.setArguments(bundle_author);
                return fraggment;
            }
            else if(tabtype.equalsIgnoreCase("recent"))
            {
                bundle_author=new Bundle();
                MevoBlogListActivity_Fragment activity_fragment= new MevoBlogListActivity_Fragment();
                // Recent and popular reuse the same list fragment and differ only in type key and
                // title; the category, tag and profile filters are "NA".
                bundle_author.putString("blog_type_key","recent");
                bundle_author.putString("blog_category_id_key", "NA");
                bundle_author.putString("blog_tag_key", "NA");
                bundle_author.putString("profile_id_key", "NA");
                bundle_author.putString("blog_title_key", "Recent");
                bundle_author.putBoolean("isfrommenu",true);
                activity_fragment.setArguments(bundle_author);
                return activity_fragment;
            }
            else if(tabtype.equalsIgnoreCase("popular"))
            {
                MevoBlogListActivity_Fragment activity_fragment= new MevoBlogListActivity_Fragment();
                bundle_author=new Bundle();
                bundle_author.putString("blog_type_key","popular");
                bundle_author.putString("blog_category_id_key", "NA");
                bundle_author.putString("blog_tag_key", "NA");
                bundle_author.putString("profile_id_key", "NA");
                bundle_author.putString("blog_title_key", "POPULAR");
                bundle_author.putBoolean("isfrommenu",true);
                activity_fragment.setArguments(bundle_author);
                return activity_fragment;
            }
            else if(tabtype.equalsIgnoreCase("tags")) {
                // Tags_Fragment gets no arguments, so tabid plays no part here.
                return new Tags_Fragment();
            }
            else if(tabid.contains("http"))
            {
                MevoBlogWebViewFragment webViewFragment = new MevoBlogWebViewFragment();
                Bundle args = new Bundle();
                args.putString("profile_id_key", tabid);
                args.putString("blog_title_key", "NA");
                webViewFragment.setArguments(args);
                return webViewFragment;
            }
            else if(tabid.equalsIgnoreCase("article_archive"))
            {
                MevoBlogArchiveFragment achivefragment=new MevoBlogArchiveFragment();
                Bundle bundle=new Bundle();
                bundle.putBoolean("isfrommenu",true);
                achivefragment.setArguments(bundle);
                return achivefragment;
            }
          else{
                // Any unrecognised combination falls back to the blog home page, the same fragment
                // that tabtype "all" gives.
                return new MevoBlogHomePage();
            }

        }


    }
}

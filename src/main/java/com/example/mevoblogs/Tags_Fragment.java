/*
 * Lists every blog tag. onCreateView inflates the layout and starts the tag request. When the
 * callback arrives, a failure or an empty list reveals the no-data text; otherwise showTags
 * inflates one chip per tag into the flow layout. Each chip opens the blog list filtered by its
 * tag id.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenririx.app.bean.incoming.GetTagsResponse;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.FlowLayout;
import com.fenririx.app.megoblogs.BlogServiceHandler;

/**
 * Every tag of the blog as a chip; a chip opens the blogs with that tag.
 */
public class Tags_Fragment extends Fragment {

    private FlowLayout tags;
    private TextView noDataFound;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tags_fragment, container, false);
        tags = (FlowLayout) view.findViewById(R.id.all_tags);
        noDataFound = (TextView) view.findViewById(R.id.noDataFound);
        // The request answers later through the callback, so the view is returned first and filled
        // in afterwards. The final true is passed to fetchTags as it stands.
        BlogServiceHandler.getInstance(getActivity()).fetchTags(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object data) {
                GetTagsResponse response = (GetTagsResponse) data;
                // The checks short-circuit, so response.tags is read only when the call succeeded.
                if (!isSuccess || response.tags == null || response.tags.isEmpty()) {
                    noDataFound.setVisibility(View.VISIBLE);
                    return;
                }
                showTags(response);
            }
        }, true);
        return view;
    }

    private void showTags(GetTagsResponse response) {
        // One manager is shared by every chip's click listener.
        final MevoBlogManager manager = new MevoBlogManager(getActivity());
        for (final GetTagsResponse.Tag tag : response.tags) {
            // Inflating with the flow layout as parent but attachToRoot false gives the chip that
            // parent's layout params. The chip is then added explicitly at the end of the loop.
            View chip = LayoutInflater.from(getActivity()).inflate(R.layout.card_text, tags, false);
            TextView text = (TextView) chip.findViewById(R.id.customtext_tag1);
            // The spaces pad the tag title inside its chip.
            text.setText(" " + tag.tag_title + " ");
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tag id narrows the list; category and profile get "NA".
                    manager.callMevoBlogListActivity("tag", "NA", tag.tag_id, "NA", tag.tag_title);
                }
            });
            tags.addView(chip);
        }
    }
}

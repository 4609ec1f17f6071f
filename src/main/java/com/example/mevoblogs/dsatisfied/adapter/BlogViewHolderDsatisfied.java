/*
 * Holds one grid cell of blog posts. bindData fills it from a Blogs object: it sets the title,
 * loads a picture with Picasso and sets a click that starts DePostDetails with the whole blog in
 * the "blog_list_key" extra.
 */
package com.example.mevoblogs.dsatisfied.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mevoblogs.R;
import com.example.mevoblogs.dsatisfied.activity.DePostDetails;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.blogutil.BlogUtility;
import com.squareup.picasso.Picasso;

/**
 * One cell of the category grid: the blog's picture and title; a tap opens the post. The loading
 * row uses this holder too, with nothing to bind.
 */
public class BlogViewHolderDsatisfied extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView title;

    public BlogViewHolderDsatisfied(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView) itemView.findViewById(R.id.title);
    }

    public void bindData(final Context context, final Blogs blog, int position) {
        title.setText(blog.blogTitle);
        // The grid image is used when isValid accepts it; otherwise the blog image is tried. A
        // blog with no grid image but a valid blog image shows the blog image.
        String picture = BlogUtility.isValid(blog.gridImage) ? blog.gridImage : blog.blogImage;
        if (BlogUtility.isValid(picture)) {
            Picasso.with(context).load(picture).placeholder(R.drawable.blog_image_placeholder).into(image);
        } else {
            Picasso.with(context).cancelRequest(image);
            image.setImageResource(R.drawable.blog_image_placeholder);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DePostDetails.class);
                // The whole blog is passed as an extra, so Blogs must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("blog_list_key", blog);
                context.startActivity(intent);
            }
        });
    }
}

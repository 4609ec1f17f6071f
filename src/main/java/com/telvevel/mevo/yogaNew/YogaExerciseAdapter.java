/*
 * RecyclerView adapter that renders each YogaExerciseEntity as a row showing its name, short
 * description and thumbnail. It reads the caller's list by reference, so the caller edits rows in
 * that list and then calls notifyDataSetChanged. Each row is bound from its position in that list.
 */
package com.telvevel.mevo.yogaNew;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.YogaExerciseEntity;
import com.telvevel.mevo.recipies.ImageLoader;

import java.util.ArrayList;

public class YogaExerciseAdapter extends RecyclerView.Adapter<YogaExerciseAdapter.YogaViewHolder> {

    ImageLoader imageLoader;
    private Activity _context;

    /**
     * The constructor replaces this empty list with the caller's list, which must not be null,
     * because getItemCount reads its size.
     */
    ArrayList<YogaExerciseEntity> exerciseList = new ArrayList<YogaExerciseEntity>();
    LayoutInflater inflater;


    public YogaExerciseAdapter(Activity context, ArrayList<YogaExerciseEntity> exerciseList) {
        super();
        this._context = context;
        inflater = context.getLayoutInflater();
        this.exerciseList = exerciseList;
        imageLoader = new ImageLoader(context);


    }

    @Override
    public YogaViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.list_item_newyoga, parent, false);

        return new YogaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(YogaViewHolder holder, int position) {
        holder.name.setTag(position);
        holder.img_exercise.setTag(position);

        YogaExerciseEntity item = exerciseList.get(position);

        // The lock is hidden on every bind, so recycled rows never show it, whatever the purchase
        // state.
        holder.lock.setVisibility(View.GONE);

        holder.name.setText(exerciseList.get(position).getName());
        holder.subtitl.setText(exerciseList.get(position).getShortDesc());

        try {

            // This replaces the position tag set on img_exercise above with the thumbnail value.
            holder.img_exercise.setTag(item.getThumb());
            // Any exception while loading the image is only printed, and the text fields bound
            // above stay as they are.
            imageLoader.DisplayImage(exerciseList.get(position).getThumb(), _context,
                    holder.img_exercise, "NA", R.drawable.default_yoga);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return exerciseList.size();
    }


    /**
     * Looks up the row's views once per inflated item so that binding does not have to search the
     * layout again.
     */
    public class YogaViewHolder extends RecyclerView.ViewHolder {

        TextView name, subtitl;

        ImageView img_exercise;
        ImageView lock;


        public YogaViewHolder(View v) {
            super(v);
            //Init views here
            name = (TextView) v.findViewById(R.id.txt_ListItem);
            subtitl = (TextView) v.findViewById(R.id.subtitlr);
            img_exercise = (ImageView) v.findViewById(R.id.img_exercise);
            lock = (ImageView) v.findViewById(R.id.iv_workoutplan_lock);
        }
    }


}

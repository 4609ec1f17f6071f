/*
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter (2.x shape): a RecyclerView adapter over a database query's
 * children. Each row inflates the model layout, makes the view holder through its (View) constructor and binds the
 * child, turned into the model class, with populateViewHolder. It follows the query's changes.
 */
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.Query;
import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<T> mModelClass;
    private final int mModelLayout;
    private final Class<VH> mViewHolderClass;
    private final Query mQuery;
    private final Gson mGson = new Gson();
    private List<Object> mValues;
    private final Query.ChangeListener mListener = new Query.ChangeListener() {
        @Override
        public void onChildrenChanged(Query query) {
            mValues = mQuery.getChildValues();
            notifyDataSetChanged();
        }
    };

    protected FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, Query ref) {
        mModelClass = modelClass;
        mModelLayout = modelLayout;
        mViewHolderClass = viewHolderClass;
        mQuery = ref;
        mValues = ref.getChildValues();
        ref.addChangeListener(mListener);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /** The child at the position, as the model class. */
    public T getItem(int position) {
        Object value = mValues.get(position);
        if (value == null || mModelClass.isInstance(value)) {
            return mModelClass.cast(value);
        }
        return mGson.fromJson(mGson.toJsonTree(value), mModelClass);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mModelLayout, parent, false);
        try {
            Constructor<VH> constructor = mViewHolderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        populateViewHolder(viewHolder, getItem(position), position);
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);
}

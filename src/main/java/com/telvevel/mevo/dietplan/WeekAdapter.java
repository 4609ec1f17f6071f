/*
 * Binds a list of WeekData to rows that show each week's name. Tapping a row logs an analytics
 * event under "Diet Plans", with the plan name as the code and the week name as the label. It then
 * opens DietPlanDetailActivity for that week. The context must be an Activity, because it is cast
 * for the analytics call and is also used to start the next screen.
 */
package com.telvevel.mevo.dietplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.app.analytics.AppAnalytics;

import java.util.ArrayList;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.MyViewHolder> {

    ArrayList<WeekData> weekDatas;
    Context context;
    String planName;


    public WeekAdapter(Context context, ArrayList<WeekData> weekDatas, String planName) {
        this.context = context;
        this.weekDatas = weekDatas;
        this.planName=planName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvWeekName.setText(weekDatas.get(position).getWeekName());

        holder.llDiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventCode = planName;
                AppAnalytics.sendSingleLogEvent((Activity) context, "Diet Plans",eventCode, weekDatas.get(position).getWeekName());
                Intent i = new Intent();
                i.setClass(context, DietPlanDetailActivity.class);
                // The detail screen receives type "week", the week id as a string and the row's
                // one-based position, so the first row (position 0) sends "1".
                i.putExtra("type","week");
                i.putExtra("WeekId",String.valueOf(weekDatas.get(position).getWeekId()));
                i.putExtra("Position",String.valueOf(position+1));
                context.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list reference handed to the constructor, so the rows reflect that
        // list as it is when the view asks.
        return weekDatas.size();
    }

    /**
     * Holds the week label and the clickable container of one item_week row, looked up once for
     * each inflated view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvWeekName;
        public RelativeLayout llDiet;

        public MyViewHolder(View view) {
            super(view);
            tvWeekName = (TextView) view.findViewById(R.id.week);
            llDiet = (RelativeLayout) view.findViewById(R.id.llDiet);

        }
    }
}

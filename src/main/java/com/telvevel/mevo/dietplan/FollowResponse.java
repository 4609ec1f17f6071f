package com.telvevel.mevo.dietplan;

/**
 * The server's answer to a follow or unfollow: the plan with its new follow status.
 */
public class FollowResponse {

    private DietPlanModel data;

    public DietPlanModel getData() {
        return data;
    }
}

package com.syrofen.megopublish.fragment;

import android.support.v4.app.Fragment;

import com.syrofen.theme.bean.MecomMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalogue page: the products it lists, whose cart prices MegoPublishCart.updateData refreshes.
 */
public class PackFragmentAdvance extends Fragment {

    public List<MecomMainView> list = new ArrayList<>();
}

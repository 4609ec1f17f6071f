package com.syrofen.megopublish.view;

import com.syrofen.megobase.homepage.HomeActivity;

/**
 * The catalogue's home as the blogs open it by name: the same screen as the shop's HomeActivity,
 * which lists the catalogue's categories.
 */
public class AppMainActitivty extends HomeActivity {
}

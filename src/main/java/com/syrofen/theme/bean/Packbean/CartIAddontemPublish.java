package com.syrofen.theme.bean.Packbean;

/**
 * An add-on offered with a catalogue entry ("addonproducts"); the merchandise screens offer none.
 */
public class CartIAddontemPublish {
}

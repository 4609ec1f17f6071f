/*
 * Empty public class; the share prompt declares its twitter_setting field with this type.
 */
package com.fenririx.water;

public class TwitterLoginImageView {
}

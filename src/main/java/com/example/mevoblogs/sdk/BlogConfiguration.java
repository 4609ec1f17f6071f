/*
 * Fetches the blog display configuration through BlogServiceHandler. When the response carries
 * both an instance section and a category section, their colors and description flags are copied
 * into a BlogInitializer, and building it stores them as preferences. The work is asynchronous:
 * initMegoblog only starts the request, and the DataFetcher callback does everything else, so the
 * preferences are not yet updated when initMegoblog returns. A failed fetch or an incomplete
 * response only prints a message and leaves the previously stored values unchanged.
 */
package com.example.mevoblogs.sdk;

import android.content.Context;

import com.fenririx.app.bean.incoming.BlogConfigResponse;
import com.fenririx.app.bean.incoming.CategoryNameConfig;
import com.fenririx.app.bean.incoming.InstanceNameConfig;
import com.fenririx.app.bean.outgoing.BlogConfig;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

public class BlogConfiguration {
  /**
   * Kept from construction and passed both to the service handler and to the builder, so it stays
   * referenced for as long as the callback is pending.
   */
  Context context;

    public BlogConfiguration(Context context) {
        this.context = context;
    }
    public void initMegoblog(){
        BlogServiceHandler.getInstance(context).fetchBlogConfi(context, new BlogConfig(context), new DataFetcher() {
            @Override
            public void dataFetched(boolean success, Object data) {
                // Any exception inside the callback is caught and printed rather than passed back
                // to the fetcher, including a ClassCastException when data is not a
                // BlogConfigResponse.
                try {
                    if (success){
                        System.out.println("BlogConfiguration.dataFetched sdf sdf sa");
                        BlogConfigResponse response = (BlogConfigResponse) data;
                        InstanceNameConfig instanceNameConfig = response.instanceNameConfig;
                        CategoryNameConfig categoryNameConfig = response.categoryNameConfig;
                        // Both sections are required. If either one is null nothing is written, so
                        // the stored settings are never updated from only one section.
                        if (instanceNameConfig!=null&&categoryNameConfig!=null) {
                            System.out.println("MainActivity.initMegoblog sdf " + categoryNameConfig.cat_title_font_color);
                            // The built object is not kept. The preference writes happen inside
                            // the BlogInitializer constructor, so calling build() is what actually
                            // stores the values.
                            new BlogInitializer.Builder(context)
                                    .setCategory_color(categoryNameConfig.cat_title_font_color)
                                    .setCategory_long_descrioption_color(categoryNameConfig.cat_long_des_font_color)
                                    .setCategory_short_descrioption_color(categoryNameConfig.cat_short_des_font_color)
                                    .setIs_category_short_descrioption(categoryNameConfig.cat_short_des_status)
                                    .setIs_category_long_descrioption(categoryNameConfig.cat_long_des_status)
                                    .setInstance_color(instanceNameConfig.int_title_font_color)
                                    .setInstance_long_descrioption_color(instanceNameConfig.int_long_des_font_color)
                                    .setInstance_short_descrioption_color(instanceNameConfig.int_short_des_font_color)
                                    .setIs_instance_short_descrioption(instanceNameConfig.int_short_des_status)
                                    .setIs_instance_long_descrioption(instanceNameConfig.int_long_des_status)
                                    .setCategory_background_color(categoryNameConfig.blog_cat_color_default)
                                    .setInstance_background_color(instanceNameConfig.blog_int_color_default)
                                    .build();
                            System.out.println("MainActivity.initMegoblog config sucess");

                        }else {
                            System.out.println("MainActivity.initMegoblog both are null");

                        }

                    }else {
                        System.out.println("BlogConfiguration.dataFetched fasd s sfa ");
                    }


                }catch (Exception e){
                    System.out.println("BlogConfiguration.dataFetched fsd sd f fsa ");
                    e.printStackTrace();
                }

            }
        });
    }
}

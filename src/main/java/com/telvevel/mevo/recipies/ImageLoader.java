/*
 * Loads images from urls into ImageViews, using an in-memory map keyed by url and files in a cache
 * directory named after each url's hash code. The DisplayImage methods show a cached bitmap at
 * once, or push a request onto a stack and set a placeholder. One background PhotosLoader thread
 * pops requests newest first, reads or downloads them through getBitmap and shrinks them in
 * decodeFile. It then caches each result and posts a BitmapDisplayer to the UI thread. The from
 * value, the rounding flag and the default drawables are fields shared by all calls on one loader.
 */
package com.telvevel.mevo.recipies;

import com.fenririx.appservercall.ServerHost;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ImageLoader {

    /**
     * Wrapped in a synchronized map because the loader thread writes to it while UI-thread calls
     * read it.
     */
    private Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private File cacheDir;
    String from;
    boolean isphotoRounded=false;
    int thumbnail_default=R.drawable.calories_overflow_bg,img_defalut=R.drawable.calories_overflow_bg;
    /**
     * Static, so every ImageLoader uses the density of the most recent one built with a non-null
     * context.
     */
    static float scale;
    int deviceWidth;

    Context mcontext;
    /**
     * Static, so it is shared by every loader instance and holds the most recent decode.
     */
    static Bitmap decodedBitmap;

    public ImageLoader(Context context) {
    	this.mcontext=context;
    	// photoLoaderThread is an instance field initializer, which runs before this constructor
    	// body, so the thread already exists here. Its priority is lowered before it is started in
    	// queuePhoto.
    	photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);

        // External storage, when mounted, uses FileReadWrite's folder plus "/Cache"; otherwise the
        // app's private cache directory is used. clearImage repeats this rule so it can find the
        // same files.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(FileReadWrite.getFolderPath(context)+"/Cache");
        else 
            cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) cacheDir.mkdirs();
        
        if(mcontext!=null){
            // The density feeds scaledValue for corner rounding, and the width is the target size
            // for "EXTRALARGE" in decodeFile.
            DisplayMetrics display=mcontext.getResources().getDisplayMetrics();
            scale=display.density;
            deviceWidth=display.widthPixels;
        }
    }

    public void DisplayImage(String url,Activity activity,ImageView imageView,String from) {
        try {
            // from is kept per loader; queued downloads are sized in decodeFile by the value of
            // the call that queued them, but given defaults in BitmapDisplayer by the most recent call's value.
            this.from = from;
            MyLogger.println("<<<checking upload image 33330 : " + cache.containsKey(url) + " ==== " + url + " from " + this.from);
            // A failed download is not cached, so a later request for that url queues it again.
            if (cache.containsKey(url)) {
                imageView.setImageBitmap(cache.get(url));
            } else {
                queuePhoto(url, activity, imageView);
                // A null from makes this check throw after the request is already queued. The
                // catch below only logs it.
                if (this.from.equalsIgnoreCase("THUMB")) {
                    imageView.setImageResource(thumbnail_default);
                } else if (this.from.equalsIgnoreCase("MEDIUM")) {
                    imageView.setImageResource(thumbnail_default);
                } else if (this.from.equalsIgnoreCase("TipsCategory")) {
                	imageView.setBackgroundColor(imageView.getResources().getColor(R.color.deep_white));
                } else {
                    imageView.setImageResource(img_defalut);
                }
            }
        } catch (Exception e) {
            MyLogger.println("Exception here at ImageLoader==" + e.getMessage());
        }
    }
    /**
     * Same flow as DisplayImage but sets no placeholder, so the view keeps whatever it showed
     * until the download finishes.
     */
    public void DisplayImageWithoutDefault(String url,Activity activity,ImageView imageView,String from) {
        try {
            this.from = from;
            MyLogger.println("<<<checking upload image 33330 : " + cache.containsKey(url) + " ==== " + url + " from " + this.from);
            if (cache.containsKey(url)) {
                imageView.setImageBitmap(cache.get(url));
            } else {
                queuePhoto(url, activity, imageView);
            }
        } catch (Exception e) {
            MyLogger.println("Exception here at ImageLoader==" + e.getMessage());
        }
    }

    /**
     * Does nothing unless the url contains "http". It also replaces both default drawables for
     * this loader, so later placeholders and BitmapDisplayer's failure images use defaultimg.
     */
    public void DisplayImage(String url,Activity activity,ImageView imageView,String from,int defaultimg){
    	if(url!=null && url.contains("http")){
        this.thumbnail_default=defaultimg;
        img_defalut=defaultimg;
        try{

            this.from=from;
            MyLogger.println("Visible image is img1 1111 : "+cache.containsKey(url));
            if(cache.containsKey(url)){
                imageView.setImageBitmap(cache.get(url));
            }else{
                queuePhoto(url, activity, imageView);

                if(this.from.equalsIgnoreCase("THUMB"))
                    imageView.setImageResource(defaultimg);
                else if(this.from.equalsIgnoreCase("MEDIUM"))
                    imageView.setImageResource(defaultimg);
                else if(this.from.equalsIgnoreCase("COMMUNITY"))
                    imageView.setBackgroundColor(defaultimg);
                else
                    imageView.setImageResource(defaultimg);
            }

        }catch(Exception e){
            MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
        }
    	}
    }
    /**
     * Never reads url or the cache. It only loads the defaultimg resource through Picasso, as a
     * square of 50, 80 or 200 px for SMALL, THUMB or MEDIUM. Any other from leaves the image at
     * its own size; for example "THUMB" gives an 80x80 image.
     */
    public void DisplayImage1111(String url,Activity activity,ImageView imageView,String from,int defaultimg){
    	if(url!=null && url.contains("http")){
        this.thumbnail_default=defaultimg;
        img_defalut=defaultimg;
        try{

            this.from=from;
            MyLogger.println("<<<checking upload image 33331 : "+cache.containsKey(url));
            
                int image_dimen=0;

                if(this.from.equalsIgnoreCase("SMALL"))
                image_dimen=50;

                else if(this.from.equalsIgnoreCase("THUMB"))
                    image_dimen=80;

                else if(this.from.equalsIgnoreCase("MEDIUM"))
                    image_dimen=200;

                if(image_dimen==0){
                    Picasso.with(mcontext).load(defaultimg).into(imageView);
                }
                else{

                    Picasso.with(mcontext).load(defaultimg).resize(image_dimen, image_dimen).into(imageView);
                }

        }catch(Exception e){
            MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
        }
    	}
    }
    /**
     * isphotoRounded is set only for this call so that queuePhoto copies it into the request, and
     * it is reset to false at the end. The cache keeps unrounded bitmaps, so a cache hit is
     * rounded here each time.
     */
    public void DisplayImage(String url,Activity activity,ImageView imageView,String from,int defaultimg,boolean isphotoRounded){
        this.thumbnail_default=defaultimg;
        img_defalut=defaultimg;
        this.isphotoRounded=isphotoRounded;
        MyLogger.println("<<<< calling for rounded image 0000 "+this.isphotoRounded);
        try{

            this.from=from;
            MyLogger.println("<<<checking upload image 33331 : "+cache.containsKey(url));
            if(cache.containsKey(url)){
                Bitmap cached = cache.get(url);
                imageView.setImageBitmap(isphotoRounded && cached != null ? getRoundedCornerBitmap(cached) : cached);
            }else{
                queuePhoto(url, activity, imageView);

                if(this.from.equalsIgnoreCase("THUMB"))
                    imageView.setImageResource(defaultimg);
                else if(this.from.equalsIgnoreCase("MEDIUM"))
                    imageView.setImageResource(defaultimg);
                else if(this.from.equalsIgnoreCase("COMMUNITY"))
                    imageView.setBackgroundColor(defaultimg);
                else
                    imageView.setImageResource(defaultimg);
            }

        }catch(Exception e){
            MyLogger.println("Exception here at ImageLoader=="+e.getMessage());
        }
        this.isphotoRounded=false;
    }

    private void queuePhoto(String url, Activity activity, ImageView imageView) {
        // Drops earlier pending requests for the same view, so a recycled view only fetches its
        // newest url.
        photosQueue.Clean(imageView);
        MyLogger.println("Visible image is img1 2222 : "+url);
        PhotoToLoad p = new PhotoToLoad(url, imageView);
        // from and the rounding flag are copied into the request now, because the shared fields
        // change with later calls.
        p.from = from;
        p.rounded = isphotoRounded;
        synchronized (photosQueue.photosToLoad) {
            photosQueue.photosToLoad.push(p);
            // notifyAll wakes the loader thread if it is waiting on an empty stack. It must run
            // while holding the same lock the thread waits on.
            photosQueue.photosToLoad.notifyAll();
        }
        // Only a thread that has never been started is started. Once it has ended, later requests
        // are queued but no thread takes them.
        if(photoLoaderThread.getState()==Thread.State.NEW)
        photoLoaderThread.start();

    }

    /**
     * Looks for the file named after the url's hash code in cacheDir first, and downloads only
     * when that decode gives null. For example, a url whose hashCode is -1234 is stored as the
     * file "-1234".
     */
    public Bitmap getBitmap(String url, String from) throws Exception {
        String filename = String.valueOf(url.hashCode());

        File f = new File(cacheDir, filename);
        decodedBitmap=decodeFile(f, from);
        MyLogger.println("Bitmap loader is =="+decodedBitmap+" url is : "+url);
        if(decodedBitmap!=null){
            return decodedBitmap;
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new URL(ServerHost.url(url)).openStream();
            os = new FileOutputStream(f);
            MyLogger.println("OutStrem: " + os);
            Utils.CopyStream(is, os);
            // Closing before the second decode makes sure the whole download is on disk. The
            // second close in finally has no further effect on a FileOutputStream.
            os.close();
            decodedBitmap=decodeFile(f, from);
            return decodedBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Deletes only the disk copy for path, so the next getBitmap for that url downloads again. No
     * loader's in-memory map is touched, so a bitmap already cached there keeps being shown.
     */
    public static void clearImage(Context mcontext,String path) {
        File cachedFile=null;


            File cacheDir = null;
            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
                cacheDir = new File(FileReadWrite.getFolderPath(mcontext)+"/Cache");
            else
                cacheDir = mcontext.getCacheDir();
            if (cacheDir.exists()){
                String filename = String.valueOf(path.hashCode());
                cachedFile = new File(cacheDir, filename);
                MyLogger.println("<<<<< updated user is hello 0000 : "+path.hashCode()+" exists "+cachedFile.exists()+" path "+cacheDir.getAbsolutePath());
                if(cachedFile.exists())
                    cachedFile.delete();
            }

    }
//decodes image and scales it to reduce memory consumption
    private Bitmap decodeFile(File f, String from){
        FileInputStream fs=null,ss=null;
        try {
            try {
                //decode image size
                BitmapFactory.Options o = new BitmapFactory.Options();
                // With inJustDecodeBounds false, this first pass decodes the whole image; its
                // result is dropped and only outWidth and outHeight are used.
                o.inJustDecodeBounds = false;
                o.inPreferredConfig = Bitmap.Config.RGB_565;
                o.inDither=true;
                fs=new FileInputStream(f);
                BitmapFactory.decodeFileDescriptor(fs.getFD(), null, o);

                //Find the sample size for the required size.
                int REQUIRED_SIZE=256;
                // The target edge is 256 px unless from names a size: SMALL 50, THUMB 80, MEDIUM
                // 200 and EXTRALARGE the screen width. A null from throws here and the method
                // returns null.
                if(from.equalsIgnoreCase("SMALL"))
                    REQUIRED_SIZE=50;
                else if(from.equalsIgnoreCase("THUMB"))
                   REQUIRED_SIZE=80;

                else if(from.equalsIgnoreCase("MEDIUM"))
                    REQUIRED_SIZE=200;
                else if(from.equalsIgnoreCase("EXTRALARGE")){
                    // deviceWidth stays 0 if the loader was built with a null context. The loop
                    // then keeps halving until a side drops below 2 px.
                    REQUIRED_SIZE=deviceWidth;
                }
                int width_tmp=o.outWidth, height_tmp=o.outHeight;
                int scale=1;
                // Each halving that keeps both sides at or above the target doubles scale.
                // Example: 1024x768 with MEDIUM halves once to 512x384; the next half, 192, is
                // below 200, so scale is 2.
                while(true){
                    if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
                        break;
                    width_tmp/=2;
                    height_tmp/=2;
                    scale*=2;
                }

                MyLogger.println("Image widht before == "+o.outWidth);
                MyLogger.println("Scale value is =="+scale+"=="+REQUIRED_SIZE);
                //decode with inSampleSize
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                // inSampleSize is always a power of two from the loop, so the decoder shrinks each
                // side by exactly that factor.
                o2.inSampleSize=scale;
                o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
                o2.inJustDecodeBounds = false;
                o2.inDither=false;
                o2.inInputShareable = true;
                o2.inJustDecodeBounds = false;
                // These later settings replace the earlier ones, so the bitmap is decoded as
                // RGB_565 with dithering.
                o2.inPreferredConfig = Bitmap.Config.RGB_565;
                o2.inDither=true;
                // A fresh stream is opened because the first one was read to its end by the bounds
                // pass.
                ss=new FileInputStream(f);
                Bitmap bitimage = BitmapFactory.decodeFileDescriptor(ss.getFD(), null, o2);

                // If the file is not a readable image, bitimage is null and getWidth throws. The
                // generic catch then leads to the null return.
                MyLogger.println("Image widht after == "+bitimage.getWidth()+"=="+o2.outWidth);
                return bitimage;
            }catch (FileNotFoundException e) {
                MyLogger.println("Decode File Stream is===" + e);
            }catch (Exception e) {
                MyLogger.println("Decode File Stream is 111===" + e);
            }
        }finally{
            try {
                if (fs!=null) {
                    fs.close();
                }
                if (ss!=null) {
                    ss.close();
                }
            } catch (IOException e) {
               e.printStackTrace();
            }
        }
            // Reached when the file is missing or cannot be decoded. getBitmap treats null as "not
            // on disk" and downloads.
            return null;
    }

    public void stopThread()
    {
        // The thread stops either through the InterruptedException thrown from wait, which ends
        // run, or through the interrupted check at the end of each loop.
        photoLoaderThread.interrupt();
    }

    public void clearCache() {
        cache.clear();
        // Deletes every file in cacheDir, including files written by other loaders that share the
        // directory.
        File[] files = cacheDir.listFiles();
        for (File f : files)
            f.delete();
    }

    //Task for the queue
    private class PhotoToLoad {
        public String url;
        public ImageView imageView;
        /**
         * Filled in by queuePhoto from the loader's fields at queue time.
         */
        public String from;
        public boolean rounded;

        public PhotoToLoad(String u, ImageView i) {
            url = u;
            imageView = i;
        }
    }

    PhotosQueue photosQueue = new PhotosQueue();

    //stores list of images to download
    class PhotosQueue {
        /**
         * A Stack, so the request pushed most recently is served first. This suits scrolling lists
         * where the newest views are the visible ones.
         */
        private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

        //removes all instances of this ImageView
        public void Clean(ImageView view) {
            synchronized (photosToLoad) {
            // j is advanced only when nothing is removed, because removing shifts the next item
            // into slot j.
            for (int j = 0; j < photosToLoad.size(); ) {
                if (photosToLoad.get(j).imageView == view)
                    photosToLoad.remove(j);
                else ++j;
            }
            }
        }
    }

    class PhotosLoader extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    //thread waits until there are images in the
                    //queue to be retrieved
                    synchronized (photosQueue.photosToLoad) {
                        // wait releases the lock until queuePhoto pushes a request and calls
                        // notifyAll.
                        if (photosQueue.photosToLoad.size() == 0)
                            photosQueue.photosToLoad.wait();
                    }
                    // The size is checked again after leaving the lock, and the pop takes the lock
                    // once more, because Clean may have emptied the stack in between.
                    if (photosQueue.photosToLoad.size() != 0) {
                    	  PhotoToLoad photoToLoad;

                        synchronized (photosQueue.photosToLoad) {
                            photoToLoad = photosQueue.photosToLoad.pop();

                        }
                        Bitmap bmp = null;
                        try{
                        bmp = getBitmap(photoToLoad.url, photoToLoad.from);
                        }catch(Exception e){
                            MyLogger.println("Exception here at imagloader == "+e.getMessage());
                        }
                        MyLogger.println("<<<< calling for rounded image 1110");

                        // Stored only when not null, so a failed url is tried again later.
                        if (bmp != null)
                            cache.put(photoToLoad.url, bmp); //added cache for current image
                        if (photoToLoad.rounded && bmp != null)
                            bmp = getRoundedCornerBitmap(bmp);

                        // The caller must set the view's tag to the url. Otherwise the result is
                        // cached but never shown, and a view recycled to another url does not get
                        // this bitmap.
                        if (photoToLoad.imageView.getTag() != null && photoToLoad.imageView.getTag().equals(photoToLoad.url)) {
                            BitmapDisplayer bmpDisplayer = new BitmapDisplayer(bmp, photoToLoad.imageView);
                            try{
                            // Drawing needs the UI thread, which is reached through the Activity.
                            // Any other kind of context only logs the cast failure and shows
                            // nothing.
                            Activity a = (Activity) mcontext;
                            a.runOnUiThread(bmpDisplayer);
                            }catch (ClassCastException e){
                                MyLogger.println("Image Loader class cast = "+e.getMessage());
                            }
                        }
                    }
                    if (Thread.interrupted())
                        break;
                }
            } catch (Exception e) {
                MyLogger.println("Exception at imageloader thred== " + e.getMessage());
            }
        }
    }


    //Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageView imageView;

        /**
         * Holds the result and its target view until runOnUiThread runs it on the main thread.
         */
        public BitmapDisplayer(Bitmap b, ImageView i) {
            bitmap = b;
            imageView = i;
        }

        @Override
        public void run() {
                System.out.println("Bitmap here == " + imageView + "===" + bitmap);
                // A null bitmap means the load failed, so a default drawable is shown instead.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else{

                    if(from.equalsIgnoreCase("THUMB"))
                        imageView.setImageResource(thumbnail_default);
                    else if(from.equalsIgnoreCase("MEDIUM"))
                        imageView.setImageResource(thumbnail_default);

                    else
                        imageView.setImageResource(img_defalut);
                }


        }
    }

    /**
     * Created with the loader but started only by the first queuePhoto call.
     */
    PhotosLoader photoLoaderThread = new PhotosLoader();
    
    /**
     * Draws an opaque rounded rectangle, then paints the input with SRC_IN so only pixels inside
     * it remain. The corners become transparent in a same-size ARGB_8888 copy.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap input) {
		Bitmap output = Bitmap.createBitmap(input.getWidth(),
				input.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());
		final RectF rectF = new RectF(rect);
		// The radius is 40 density-independent units in pixels; at density 2.0 that is 80 px.
		final float roundPx = scaledValue(40);
		

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(input, rect, rect, paint);

		return output;
	}
    /**
     * The fractional part is cut off: 25 at density 1.5 gives 37.5, which becomes 37.
     */
    public int scaledValue(int value){
    	float density = scale;
    	return (int) (value * density);
    }
    private void saveAsPNG(String path, Bitmap bmp){
    	try {
    		// The file name is built from path, so a path containing separators would point into a
    		// subfolder of cacheDir.
    		String publicPath="mevo_"+path+".png";
    		File f = new File(cacheDir,publicPath);
    		FileOutputStream out = new FileOutputStream(f);
    		// PNG is lossless, so the quality value 100 has no effect on the output.
    		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    		out.flush();
    		out.close();
    	} catch (IOException e) {
    		e.printStackTrace();
        }
    	
    	
    }
}

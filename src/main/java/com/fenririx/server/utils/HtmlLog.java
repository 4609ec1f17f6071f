package com.fenririx.server.utils;

import android.content.Context;

import com.fenririx.apputil.MyLogger;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log of a GPS walk as an HTML page in the app folder (GpsLog.html): startFile opens the page
 * with the start time, endFile closes it with the end time.
 */
public class HtmlLog {

	private final File file;

	public HtmlLog(Context context) {
		file = new File(FileReadWrite.getFolderPath(context), "GpsLog.html");
	}

	public void startFile() {
		write("<html><body><h3>Walk started " + now() + "</h3>\n", false);
	}

	public void endFile() {
		write("<h3>Walk ended " + now() + "</h3></body></html>\n", true);
	}

	private String now() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	private void write(String text, boolean append) {
		try {
			file.getParentFile().mkdirs();
			try (FileWriter writer = new FileWriter(file, append)) {
				writer.write(text);
			}
		} catch (Exception e) {
			MyLogger.println("HtmlLog " + e.getMessage());
		}
	}
}

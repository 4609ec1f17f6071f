/*
 * Keeps draft blogs in a local SQLite file through SQLiteOpenHelper. insertValueInBlogTable writes
 * a draft and its child rows in one transaction and returns the new row id. The two fetch methods
 * read that id back, each loading the draft plus one kind of child row, and
 * deleteParticularBlogFromALL removes the draft and its children together. Child rows point at the
 * draft only through their blog_id column, with no foreign key, so these methods keep the tables
 * in step themselves.
 */
package com.fenririx.app.bloguploaddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The draft blogs kept on the device ("blog_drafts.db"): one row per blog, with its pictures and
 * custom fields in tables of their own, tied by the blog's row id.
 */
public class BlogDB extends SQLiteOpenHelper {

	private static final String DB_NAME = "blog_drafts.db";
	/**
	 * SQLiteOpenHelper stores this number in the file and calls onUpgrade when a higher one is
	 * passed.
	 */
	private static final int DB_VERSION = 1;

	private static final String BLOG = "blog";
	private static final String IMAGE = "blog_image";
	private static final String CUSTOM = "blog_custom_field";

	public BlogDB(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the file does not yet exist. AUTOINCREMENT ids only grow, so ordering
		// child rows by id gives insert order.
		db.execSQL("CREATE TABLE " + BLOG + " (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id TEXT, category_name TEXT,"
				+ " title TEXT, subtitle TEXT, description TEXT, tags TEXT)");
		db.execSQL("CREATE TABLE " + IMAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, blog_id INTEGER, path TEXT)");
		// position is TEXT, so the reads cast it to sort numerically.
		db.execSQL("CREATE TABLE " + CUSTOM + " (id INTEGER PRIMARY KEY AUTOINCREMENT, blog_id INTEGER, position TEXT,"
				+ " title TEXT, image_path TEXT, type TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Saves a draft with its pictures and custom fields; returns its id.
	 */
	public long insertValueInBlogTable(_Blog blog) {
		SQLiteDatabase db = getWritableDatabase();
		// One transaction: if anything in the block throws, endTransaction rolls back the draft
		// and its child rows together.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("category_id", blog.blogCategoryId);
			values.put("category_name", blog.blogCategoryName);
			values.put("title", blog.blogTittle);
			values.put("subtitle", blog.blogSubTitle);
			values.put("description", blog.blogDes);
			values.put("tags", blog.blogTag);
			// The returned row id ties the pictures and custom fields below to this draft.
			long id = db.insert(BLOG, null, values);
			// A null list is skipped, so a draft can be saved without pictures or custom fields.
			if (blog.blogImages != null) {
				for (_BlogImage image : blog.blogImages) {
					ContentValues row = new ContentValues();
					row.put("blog_id", id);
					row.put("path", image.blogImagePath);
					db.insert(IMAGE, null, row);
				}
			}
			if (blog.blogCustomFields != null) {
				for (_BlogCustomField field : blog.blogCustomFields) {
					ContentValues row = new ContentValues();
					row.put("blog_id", id);
					row.put("position", field.customfieldpostion);
					row.put("title", field.customfieldtittle);
					row.put("image_path", field.customfielimagepath);
					row.put("type", field.customfieldtype);
					db.insert(CUSTOM, null, row);
				}
			}
			db.setTransactionSuccessful();
			// The finally block still runs after this return, and it commits because the
			// transaction was marked successful.
			return id;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The draft with this id and its custom fields in form order (empty when there is none).
	 */
	public ArrayList<_Blog> fetchIndividualDataBlogNdCus(String id) {
		// At most one draft comes back, since id is the primary key; an unknown id gives an empty
		// list and no query below.
		ArrayList<_Blog> blogs = fetchBlog(id);
		for (_Blog blog : blogs) {
			try (Cursor cursor = getReadableDatabase().rawQuery("SELECT position, title, image_path, type FROM " + CUSTOM
					+ " WHERE blog_id = ? ORDER BY CAST(position AS INTEGER), id", new String[]{id})) {
				while (cursor.moveToNext()) {
					_BlogCustomField field = new _BlogCustomField();
					field.customfieldpostion = cursor.getString(0);
					field.customfieldtittle = cursor.getString(1);
					field.customfielimagepath = cursor.getString(2);
					field.customfieldtype = cursor.getString(3);
					blog.blogCustomFields.add(field);
				}
			}
		}
		return blogs;
	}

	/**
	 * The draft with this id and its pictures in the order they were added (empty when there is
	 * none).
	 */
	public ArrayList<_Blog> fetchIndivisualBlogNdImg(String id) {
		ArrayList<_Blog> blogs = fetchBlog(id);
		for (_Blog blog : blogs) {
			try (Cursor cursor = getReadableDatabase().rawQuery("SELECT path FROM " + IMAGE
					+ " WHERE blog_id = ? ORDER BY id", new String[]{id})) {
				while (cursor.moveToNext()) {
					_BlogImage image = new _BlogImage();
					image.blogImagePath = cursor.getString(0);
					blog.blogImages.add(image);
				}
			}
		}
		return blogs;
	}

	/**
	 * Fills only the draft's own columns; the callers add the child rows.
	 */
	private ArrayList<_Blog> fetchBlog(String id) {
		ArrayList<_Blog> blogs = new ArrayList<>();
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT category_id, category_name, title, subtitle,"
				+ " description, tags FROM " + BLOG + " WHERE id = ?", new String[]{id})) {
			// The loop runs at most once because id is unique.
			while (cursor.moveToNext()) {
				_Blog blog = new _Blog();
				blog.blogCategoryId = cursor.getString(0);
				blog.blogCategoryName = cursor.getString(1);
				blog.blogTittle = cursor.getString(2);
				blog.blogSubTitle = cursor.getString(3);
				blog.blogDes = cursor.getString(4);
				blog.blogTag = cursor.getString(5);
				blogs.add(blog);
			}
		}
		return blogs;
	}

	/**
	 * Removes the draft with this id, its pictures and custom fields.
	 */
	public void deleteParticularBlogFromALL(String id) {
		SQLiteDatabase db = getWritableDatabase();
		// The children and the draft are deleted in one transaction, so no half-deleted draft
		// stays behind; an unknown id deletes nothing.
		db.beginTransaction();
		try {
			db.delete(IMAGE, "blog_id = ?", new String[]{id});
			db.delete(CUSTOM, "blog_id = ?", new String[]{id});
			db.delete(BLOG, "id = ?", new String[]{id});
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}

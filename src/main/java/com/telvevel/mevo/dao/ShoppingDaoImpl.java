/*
 * Keeps a shopping list of recipe ingredients in a SQLite table, using the database handle that
 * the shared DaoHandler provides to the constructor. Each row holds one ingredient text together
 * with its recipe id, recipe name and image. insertIngredients and the delete methods write rows.
 * getAllIngredients reads them back grouped by distinct recipe name, and getAllIngredientsCount
 * reuses that grouping to total them. isIngredientExist and getRecipeIngredientsCount query by
 * recipe id.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.ShoppingDiaryEntity;
import com.telvevel.mevo.model.ShoppingEntity;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class ShoppingDaoImpl implements IShoppingDao {

    /**
     * The column order fixes the positional indexes read in getAllIngredients: 0 shopping_id, 1
     * shoppingjson, 2 shoppingrecipe, 3 shoppingimage, 4 shoppingdate, 5 _id. Only shopping_id is
     * a key, so many rows can share one _id.
     */
    protected static final String CREATE_TABLE_SHOPPING = "create table shopping_Table(" + "shopping_id integer primary key autoincrement , " +

            "shoppingjson  text, " + "shoppingrecipe text, " + "shoppingimage text, " + "shoppingdate text," + "_id integer);";

    protected static final String SHOPPING_TABLE = "shopping_Table";

    protected static final String SHOPPING_DBID = "shopping_id";

    protected static final String SHOPPING_ID_KEY = "_id";

    protected static final String SHOPPING_JSON = "shoppingjson";

    protected static final String SHOPPING_RECIPE = "shoppingrecipe";

    protected static final String SHOPPING_IMAGE = "shoppingimage";

    protected static final String SHOPPING_DATE = "shoppingdate";

    Context mContext;

    private SQLiteDatabase db = null;

    DaoHandler daoHandler;

    public ShoppingDaoImpl(Context context) {
	this.mContext = context;
	daoHandler = DaoHandler.getInstance(context);
	db = daoHandler.getDB();
    }

    @Override
    public long insertIngredients(String content, RecipeDetailEntity recipeDetailEntity, String image) {

	ContentValues values = new ContentValues();
	// _id stores the recipe id, not the row key, so every ingredient of a recipe carries the same
	// _id.
	values.put(SHOPPING_ID_KEY, recipeDetailEntity.getId());
	values.put(SHOPPING_JSON, content.toString());
	values.put(SHOPPING_RECIPE, recipeDetailEntity.getName());
	values.put(SHOPPING_IMAGE, image);
	System.out.println("<<<< ingredient exists adding : " + content + " << enitity >> " + recipeDetailEntity);
	// Returns the new shopping_id, or -1 on failure. The values leave out shopping_id and the
	// schema above declares no other unique column, so repeated calls with the same content add
	// separate rows.
	long value = db.insertWithOnConflict(SHOPPING_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	MyLogger.println("Value : insert " + value);
	return value;
    }

    @Override
    public long deleteIngredients(ShoppingEntity enitity) {
	// Matches on the row key shopping_id, so at most one ingredient row is removed; the return
	// value is the number of rows deleted.
	long value = db.delete(SHOPPING_TABLE, SHOPPING_DBID + " = " + enitity.getDbid(), null);
	MyLogger.println("Value : delete " + value);
	return value;
    }

    @Override
    public ArrayList<ShoppingDiaryEntity> getAllIngredients() {
	Cursor cursor = null;
	Cursor recipeCursor = null;
	ArrayList<ShoppingDiaryEntity> ingredientList = new ArrayList<ShoppingDiaryEntity>();
	try {
	    // The outer cursor yields one row per distinct recipe name, and each becomes one
	    // ShoppingDiaryEntity group in the result.
	    recipeCursor = db.rawQuery("SELECT DISTINCT " + SHOPPING_RECIPE + " from " + SHOPPING_TABLE, null);
	    if (recipeCursor != null) {
		recipeCursor.moveToFirst();
		for (int j = 0; j < recipeCursor.getCount(); j++) {
		    ArrayList<ShoppingEntity> enitityList = new ArrayList<ShoppingEntity>();
		    recipeCursor.moveToPosition(j);
		    ShoppingDiaryEntity diarynewenitity = new ShoppingDiaryEntity();
		    diarynewenitity.setRecipeName(recipeCursor.getString(0));
		    String rawQuerey = "SELECT * from " + SHOPPING_TABLE + " WHERE " + SHOPPING_RECIPE + " = ?";
		    // Closes the previous group's cursor before it is replaced; the finally block closes
		    // the last one.
		    if (cursor != null) {
			cursor.close();
		    }
		    // A NULL recipe name becomes the string "null" here, so the query finds no rows, and
		    // that group is added without its ingredient list being set.
		    cursor = db.rawQuery(rawQuerey, new String[] { String.valueOf(recipeCursor.getString(0)) });
		    if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
			    cursor.moveToPosition(i);
			    System.out.println("<<<< getingredient 3333 : " + cursor.getString(1));
			    ShoppingEntity enitity = new ShoppingEntity();
			    enitity.setRecipeName(cursor.getString(2));
			    enitity.setRecipeImage(cursor.getString(3));
			    enitity.setId(cursor.getInt(5));
			    enitity.setContent(cursor.getString(1));
			    enitity.setDbid(cursor.getInt(0));
			    enitityList.add(enitity);
			    cursor.moveToNext();
			}
			diarynewenitity.setIngredientList(enitityList);
		    }

		    ingredientList.add(diarynewenitity);
		    recipeCursor.moveToNext();
		}
	    }
	} catch (Exception e) {
	    MyLogger.println("Error on fetching = " + e.getMessage());
	    e.printStackTrace();
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	    if (recipeCursor != null) {
		recipeCursor.close();
	    }
	}

	return ingredientList;
    }

    @Override
    public long delete(String content) {
	// Removes every row with exactly this ingredient text, whichever recipe it belongs to.
	long value = db.delete(SHOPPING_TABLE, SHOPPING_JSON + " = ?", new String[] { content.toString() });
	MyLogger.println("Value : delete " + value);
	return value;
    }

    @Override
    public long deleteRecipe(int recipeId) {
	// Removes all ingredient rows of one recipe, because they all share this _id.
	long value = db.delete(SHOPPING_TABLE, SHOPPING_ID_KEY + " = " + recipeId, null);
	MyLogger.println("Value : delete " + value);
	return value;
    }

    @Override
    public boolean isIngredientExist(long recipeId, String content) {
	if (content == null) {
	    return false;
	}
	Cursor cursor = null;
	try {
	    // The row must match both the recipe id and the exact ingredient text; the text is bound
	    // as an argument.
	    String rawQuerey = "SELECT * from " + SHOPPING_TABLE + " WHERE " + SHOPPING_ID_KEY + " ='" + recipeId + "' AND " + SHOPPING_JSON + " = ?";
	    cursor = db.rawQuery(rawQuerey, new String[] { content });
	    System.out.println("<<<< ingredient exists : " + content + " << == >> " + recipeId + " << == >> " + cursor.getCount());
	    if (cursor == null) {
		return false;
	    } else if (cursor.getCount() > 0) {
		cursor.close();
		return true;
	    } else {
		cursor.close();
		return false;
	    }
	} catch (Exception e) {
	    if (cursor != null)
		cursor.close();
	    return false;
	}
    }

    @Override
    public int getAllIngredientsCount() {
	int count = 0;
	// Builds the full grouped list just to count it. For example, groups holding 3 and 2
	// ingredients give 5.
	ArrayList<ShoppingDiaryEntity> allIngredients = getAllIngredients();
	if (allIngredients != null) {
	    for (int i = 0; i < allIngredients.size(); i++) {
		count = count + allIngredients.get(i).getIngredientList().size();
	    }
	} else {
	    count = 0;
	}
	return count;
    }

    @Override
    public int getRecipeIngredientsCount(long id) {
	System.out.println("<<<< getting recipe ingredient count : " + id);
	Cursor cursor = null;
	int count = 0;
	try {
	    // Counts every row carrying this recipe id; any failure returns 0.
	    String rawQuerey = "SELECT * from " + SHOPPING_TABLE + " WHERE " + SHOPPING_ID_KEY + " ='" + id + "'";
	    cursor = db.rawQuery(rawQuerey, null);
	    count = cursor.getCount();
	    cursor.close();

	} catch (Exception e) {
	    if (cursor != null)
		cursor.close();
	    return 0;
	}
        return count;
    }
}

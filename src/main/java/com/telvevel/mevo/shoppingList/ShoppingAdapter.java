/*
 * Binds shopping-list groups to list rows, where each group is a recipe name with its ingredient
 * entries, and lets the user delete a whole recipe or a single ingredient. getView fills each row
 * and calls initDataForIngredient, which builds one child view per ingredient through addView and
 * getLinearLayout. Both delete handlers delete through the DAO, write the new count to
 * ShoppingListMain's static text view, refill shoppingList in place from getAllIngredients, notify
 * the list and call refreshActivity on the activity cast to ShoppingListMain. The holder field is
 * shared between getView and these handlers.
 */
package com.telvevel.mevo.shoppingList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.ShoppingDaoImpl;
import com.telvevel.mevo.model.ShoppingDiaryEntity;
import com.telvevel.mevo.model.ShoppingEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class ShoppingAdapter extends BaseAdapter
{

    LayoutInflater inflater;
    /**
     * Kept as a field rather than a local: getView reassigns it to the row being bound, and
     * initDataForIngredient and the ingredient click handler read it afterwards, so it refers to
     * the most recently bound row.
     */
    viewHolder holder=null;
    /**
     * Group list the rows are drawn from; the constructor and setData replace the reference, while
     * the delete handlers clear and refill it in place so a caller holding the same list object
     * sees the change.
     */
    ArrayList<ShoppingDiaryEntity> shoppingList = new ArrayList<>();
    Activity activity;
    ImageLoader imageLoader;
    ShoppingDaoImpl shoppingDb;
    Gson gson;

    public ShoppingAdapter(Activity activity , ArrayList<ShoppingDiaryEntity> shoppingList)
    {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        imageLoader = new ImageLoader(activity);
        this.shoppingList = shoppingList;
        shoppingDb = new ShoppingDaoImpl(activity);
        gson = new Gson();
    }


    
    @Override
    public int getCount()
    {
        return shoppingList.size();
    }

    /**
     * Rows are read from shoppingList by position inside getView, not through getItem or
     * getItemId.
     */
    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    /**
     * Sums the ingredient counts over every group, so recipes with 2 and 3 ingredients give 5; a
     * null list gives 0.
     */
    public int getTotalIngredient()
    {

        int totalSize = 0;

        if(shoppingList != null)
        {
            for(int index = 0; index < shoppingList.size();index++)
            {
              totalSize = totalSize+shoppingList.get(index).getIngredientList().size();
            }


        }


        return totalSize ;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
            holder = null;

        MyLogger.println("<<<< problem in deleting 2222 : "+position);

        if (view == null)
        {
            holder = new viewHolder();
            view = inflater.inflate(R.layout.shopping_list_format, parent, false);
            holder.recipeName = (TextView) view.findViewById(R.id.tv_recipeName);
            holder.recipeImage = (ImageView) view.findViewById(R.id.iv_recipeImage);
            holder.removeIcon = (ImageView) view.findViewById(R.id.iv_removeRecipe);
            holder.removeall = (LinearLayout) view.findViewById(R.id.removeall);
            holder.total =(TextView) view.findViewById(R.id.tv_notifiationTotal);
            holder.ingredientList = (LinearLayout) view.findViewById(R.id.ln_ingredientsLayout);
            holder.recipesList = (RelativeLayout) view.findViewById(R.id.rl_recipesLayout);
            view.setTag(holder);
        }

        else
        {
            holder = (viewHolder)view.getTag();
        }

        holder.recipeName.setText(shoppingList.get(position).getRecipeName());
       final ArrayList<ShoppingEntity> ingredient = shoppingList.get(position).getIngredientList();

        System.out.println("<<<< getingredient 2222 : "+shoppingList.toString());

        try
        {
            // The image comes from the group's first ingredient. A NullPointerException on this
            // chain is printed and the image view is left as it was, while a null URL clears both
            // its tag and drawable.
            String url = shoppingList.get(position).getIngredientList().get(0).getRecipeImage();
            if (url != null)
            {
                holder.recipeImage.setTag(url);
                imageLoader.DisplayImage(url, activity, holder.recipeImage, "NA");
            }
            else
            {
                holder.recipeImage.setTag(null);
                holder.recipeImage.setImageDrawable(null);
            }
        }

        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        // The group position must be tagged before initDataForIngredient runs, because addView
        // reads this tag for every ingredient row and calls toString on it.
        holder.ingredientList.setTag(R.string.tag_id, position);
        holder.recipesList.setTag(holder);
        // Concatenating with an empty string passes text, since setText with a bare int would be
        // taken as a string resource id.
        holder.total.setText(""+ingredient.size());
        initDataForIngredient(ingredient, holder.ingredientList);
        // The remove-all handler reads this tag back from the clicked view to reach the row's
        // ingredient layout.
        holder.removeall.setTag(holder);

        holder.removeall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                    // The whole recipe is deleted by the id of its first ingredient, and the count
                    // shown is read back from the DAO after the delete.
                    int id = shoppingList.get(position).getIngredientList().get(0).getId();
                   shoppingDb.deleteRecipe(id);

                ShoppingListMain.notificationTotal.setText(""+shoppingDb.getAllIngredientsCount());
                shoppingList.remove(shoppingList.get(position));
                // The list is cleared and refilled in place from the DAO, so the adapter and any
                // holder of the same list object show what the database still contains.
                shoppingList.clear();
                ((viewHolder) view.getTag()).ingredientList.removeAllViews();
                shoppingList.addAll(shoppingDb.getAllIngredients());

                notifyDataSetChanged();
                view.invalidate();
                ((ShoppingListMain)activity).refreshActivity();
                Utils.showToast(activity,activity.getResources().getString(R.string.recipe_deleted));

            }
        });
        return view;
    }

    class viewHolder
    {
        TextView recipeName,total;
        ImageView recipeImage;
        ImageView removeIcon;
        RelativeLayout recipesList;
        LinearLayout removeall;
        LinearLayout ingredientList;
    }

    /**
     * Clears the group's layout before adding, since a recycled row still holds the child views of
     * the group it showed before.
     */
    private void initDataForIngredient(final ArrayList<ShoppingEntity> ingredient ,  LinearLayout ingredientList) {

        MyLogger.println("<<<< initDataForIngredient called : "+ingredient.toString() +" << == >> "+ingredientList.getTag());
        if (ingredientList != null) {
            ingredientList.removeAllViews();
        }

        for (int j = 0; j < ingredient.size() ; j++) {
            addView(ingredientList, ingredient.get(j).getContent(), j);
            // Called from getView, so the holder field is the current row and this invalidates the
            // same layout that was passed in.
            holder.ingredientList.invalidate();
        }
    }


    private void addView(ViewGroup ingredientList, String name, int position) {
        // The tag set in getView is an Integer, so toString and parseInt give back the group
        // position, e.g. 3 becomes "3" and then 3.
        ingredientList.addView(getLinearLayout(name, position, Integer.parseInt(ingredientList.getTag(R.string.tag_id).toString())));
    }

    /**
     * Builds one ingredient row with the content text and a remove icon; position is the
     * ingredient's index in its group and groupPos the group's index, both captured for the click
     * handler.
     */
    private LinearLayout getLinearLayout(final String content, final int position, final int groupPos) {
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; addView later attaches it to the group's layout, which the
        // click handler reaches through getParent.
        final View allViews = li.inflate(R.layout.ingredients_layout, null);
        TextView tv_addReceipeName = (TextView) allViews.findViewById(R.id.tv_ingredientName);
        TextView quantity = (TextView) allViews.findViewById(R.id.tv_ingredientQuantity);
        RelativeLayout rl_shoppingLayout = (RelativeLayout) allViews.findViewById(R.id.rl_shoppingLayout);
        ImageView iv_remove_add = (ImageView) allViews.findViewById(R.id.iv_addRemove);
        iv_remove_add.setImageResource(R.drawable.remove_item_s);
        tv_addReceipeName.setText(content);
        rl_shoppingLayout.setBackgroundColor(activity.getResources().getColor(R.color.deep_white));
        rl_shoppingLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                    // The ingredient is looked up again in a fresh DAO read by the two captured
                    // indexes, so the DAO must return groups in the order the list shows them;
                    // tapping the third ingredient of the second recipe reads group 1, entry 2.
                    ShoppingDiaryEntity shoppingDiaryEntity =  shoppingDb.getAllIngredients().get(groupPos);
                    ShoppingEntity shoppingEntity =  shoppingDiaryEntity.getIngredientList().get(position);
                    MyLogger.println("<<<< problem in deleting 0000 : "+shoppingEntity.toString());
                   shoppingDb.deleteIngredients(shoppingEntity);
                    shoppingList.remove(shoppingEntity);
                    ShoppingListMain.notificationTotal.setText(""+shoppingDb.getAllIngredientsCount());
                    shoppingList.clear();
                     // The parent is the group's ingredient layout; its child views are removed
                     // before the list is refilled and rebound.
                     LinearLayout rowIngredients = (LinearLayout) allViews.getParent();
                     rowIngredients.removeAllViews();
                     rowIngredients.setBackgroundColor(activity.getResources().getColor(R.color.deep_white));
                    shoppingList.addAll(shoppingDb.getAllIngredients());
                    notifyDataSetChanged();
                // holder is the adapter's shared field, the row bound most recently, not
                // necessarily the one tapped.
                holder.recipesList.invalidate();
                ((ShoppingListMain)activity).refreshActivity();
                    MyLogger.println("<<<< problem in deleting 0110 : "+shoppingDb.getAllIngredients().size());
            }
        });


        return (LinearLayout) allViews;
    }

    /**
     * Swaps in a new list reference and redraws; ShoppingListMain calls this after loading from
     * the DAO.
     */
    public void setData(ArrayList<ShoppingDiaryEntity> getAllIngredients)
    {
        this.shoppingList = getAllIngredients;
        notifyDataSetChanged();
    }
}

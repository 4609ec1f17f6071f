/*
 * Screen for entering one recipe ingredient (name, quantity and a unit from a fixed spinner) and
 * returning it to the caller. Its state comes in through static fields of AddRecipe_New: when its
 * from flag is set and clickedPosition points into list, the form is prefilled from that list
 * entry, and edits are written back into that same object. On add, validation runs after a short
 * delay. A new ingredient goes back as a JSON string under the "ingredient_string" extra with
 * RESULT_OK, while in edit mode that extra carries an empty object and the list entry itself holds
 * the changes.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telvevel.mevo.R;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class IngredientForm extends Activity {

	EditText ingredientName,quantity;
	LinearLayout nameLayout,quantityLayout;
	RippleView cancel,add;
	Spinner unit;
	JSONObject obj;
	AddRecipe_New.IngredientList ingredient;
	/**
	 * Static flag set true on every successful add; this class never resets it.
	 */
	public static boolean ingredientFrom;
	/**
	 * Spinner order matters because updateIngredientData maps unit strings to these indexes, so
	 * "Kg" is 0 and "Piece" is 8.
	 */
	String[] unitValue = {"Kg","gm","Pound","mg","Tbsp","Tsp","Cup","Slice","Piece"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingradient_activity);

		// The ingredient is picked only when the list is non-empty, edit mode is on and a row was
		// clicked; otherwise it stays null.
		if(AddRecipe_New.list!=null && AddRecipe_New.list.size()>0){
			if(AddRecipe_New.from && AddRecipe_New.clickedPosition!=-1){
				ingredient = AddRecipe_New.list.get(AddRecipe_New.clickedPosition);
			}
		}
		initView();

	}

	private void initView(){
		ingredientName = (EditText) findViewById(R.id.et_name);
		quantity = (EditText) findViewById(R.id.et_qty);
		cancel = (RippleView) findViewById(R.id.txtCancel);
		add = (RippleView) findViewById(R.id.txtAdd);
		nameLayout = (LinearLayout) findViewById(R.id.ln_nameLayout);
		quantityLayout = (LinearLayout) findViewById(R.id.ln_qtyLayout);
		unit = (Spinner) findViewById(R.id.spn_unit);
		ArrayAdapter aa2 = new ArrayAdapter(this,R.layout.spinner_add_recipe,unitValue);
		aa2.setDropDownViewResource(R.layout.ingredient_spinneritem);
		unit.setAdapter(aa2);
		
		// Prefilling relies on ingredient having been set in onCreate; a null ingredient here
		// would throw.
		if(AddRecipe_New.from){
			updateIngredientData();
		}
		cancel.setOnClickListener(mClick);
		add.setOnClickListener(mClick);
		ingredientName.setOnFocusChangeListener(mFocus);
		quantity.setOnFocusChangeListener(mFocus);
	}

	/**
	 * Highlights the focused field's row with one drawable and restores the other drawable on
	 * blur; when quantity gains focus, the name row is also reset explicitly.
	 */
	View.OnFocusChangeListener mFocus= new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(v.getId()==ingredientName.getId()){
				if(hasFocus){
					nameLayout.setBackgroundResource(R.drawable.layout_logregs);
				}else{
					nameLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
			}else if(v.getId()==quantity.getId()){
				if(hasFocus){
					quantityLayout.setBackgroundResource(R.drawable.layout_logregs);
					nameLayout.setBackgroundResource(R.drawable.layout_logreg);
				}else{
					quantityLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
			}
		}
	};

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == cancel.getId()){
				// The result is set 500 ms after the tap, so the form stays on screen for that
				// moment before closing.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						setResult(RESULT_CANCELED);
						finish();
						Utils.hideKeyboard(IngredientForm.this);
					}
				}, 500);
			}else if(id == add.getId()){
				new Handler().postDelayed(new Runnable() {
					public void run() {
						validateFields();
					}
				}, 500);
			}
		}
	};
	/**
	 * New mode builds {"IngredientName","Qty","Unit"} from trimmed text. Edit mode instead writes
	 * straight into the shared list entry and leaves obj empty, so the returned string is "{}".
	 * There the quantity is parsed as a float, so " 2.5 " becomes 2.5f; text that is not a number
	 * throws NumberFormatException, which the JSONException catch does not handle.
	 */
	private String jsonString() {

		obj = new JSONObject();
		try {
			if(!AddRecipe_New.from){
				obj.putOpt("IngredientName", ingredientName.getText().toString().trim());
				obj.putOpt("Qty", quantity.getText().toString().trim());
				obj.putOpt("Unit", unit.getSelectedItem().toString());
			}else{
				ingredient.setName(ingredientName.getText().toString().trim());
				float f = Float.parseFloat(quantity.getText().toString().trim());
				ingredient.setQty(f);
				ingredient.setUnit(unit.getSelectedItem().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private void updateIngredientData(){
		ingredientName.setText(ingredient.getName());
		quantity.setText(""+ingredient.getQty());
		// Case-insensitive match against the spinner entries; a unit outside the list leaves the
		// spinner at its default position.
		if(ingredient.getUnit().equalsIgnoreCase("kg")){
			unit.setSelection(0);
		}else if(ingredient.getUnit().equalsIgnoreCase("gm")){
			unit.setSelection(1);
		}else if(ingredient.getUnit().equalsIgnoreCase("pound")){
			unit.setSelection(2);
		}else if(ingredient.getUnit().equalsIgnoreCase("mg")){
			unit.setSelection(3);
		}else if(ingredient.getUnit().equalsIgnoreCase("Tbsp")){
			unit.setSelection(4);
		}else if(ingredient.getUnit().equalsIgnoreCase("Tsp")){
			unit.setSelection(5);
		}else if(ingredient.getUnit().equalsIgnoreCase("Cup")){
			unit.setSelection(6);
		}else if(ingredient.getUnit().equalsIgnoreCase("slice")){
			unit.setSelection(7);
		}else if(ingredient.getUnit().equalsIgnoreCase("piece")){
			unit.setSelection(8);
		}
	}
	
	/**
	 * Checks run in order (name, then quantity, then unit), and only the first failing check shows
	 * a toast. Both text checks trim, so whitespace-only input counts as empty.
	 */
	private void validateFields() {
		if(ingredientName!=null && ingredientName.getText().toString().trim().length()<1){
			Utils.showToast(IngredientForm.this, getResources().getString(R.string.enter_ingredient_toast));
		}else{
			if(quantity!=null && quantity.getText().toString().trim().length()<1 ){
				Utils.showToast(IngredientForm.this, getResources().getString(R.string.enter_quantity_toast));
			}else{
				if(unit.getSelectedItemPosition()>=0){
					ingredientFrom = true;
					Intent intent = new Intent();
					intent.putExtra("ingredient_string", jsonString());
					setResult(Activity.RESULT_OK, intent);
					finish();
					Utils.hideKeyboard(IngredientForm.this);
				}else{
					Utils.showToast(IngredientForm.this, getResources().getString(R.string.enter_unit_toast));
				}
			}
		}

	}
}

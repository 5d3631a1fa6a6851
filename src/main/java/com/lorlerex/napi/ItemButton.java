/*
 * A Button that holds an item id and an item object, so a click handler can tell which item the
 * pressed button stands for.
 */
package com.lorlerex.napi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ItemButton extends Button {

	/**
	 * No constructor sets either field, so each getter returns null until its setter has run.
	 */
	private String itemId;
	private NAPIItem napiItem;

	public ItemButton(Context context) {
		super(context);
	}

	public ItemButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
  	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	public void setNapiItem(NAPIItem item){
		napiItem = item;
	}
	
	public NAPIItem getNapiItem(){
		return napiItem;
	}

}

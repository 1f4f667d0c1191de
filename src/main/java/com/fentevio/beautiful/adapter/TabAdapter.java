/*
 * Holds tab categories in insertion order, reports their count, and leaves building each tab's
 * view to subclasses.
 */
package com.fentevio.beautiful.adapter;

import android.view.View;

import com.fentevio.beautiful.request.ProjectClassResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class  TabAdapter {
	
	List<ProjectClassResponse> tabsList = new ArrayList<>();

	public int getCount(){
		return tabsList.size();
	}
	
	public void add(ProjectClassResponse name) {
		tabsList.add(name);
	}
	
	public abstract View getView(int position);
}

/*
 * Shows the map layout, which supplies all its content, and locks tablets to landscape; phones
 * keep the default orientation.
 */
package com.teltara.ghostguide2014;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.teltara.ghostguide2014.fragments.FragmentNavigator;

public class MapScreen  extends Activity{
  
@Override
public void onCreate(Bundle savedInstanceState)  {
	super.onCreate(savedInstanceState);    
	setContentView(R.layout.mapscreen);
	
	if(FragmentNavigator.isTablet(this)){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
 
}

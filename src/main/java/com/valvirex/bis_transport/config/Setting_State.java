/*
 * Saves and reads one string under the key "m_state" in SharedPreferences. The one-argument
 * constructor opens the private preferences file named by MyPREFERENCES, and the two-argument one
 * takes preferences from the caller. Either setter can replace them later, so reads and saves use
 * whichever preferences were set last.
 */
package com.valvirex.bis_transport.config;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting_State {
	public static final String MyPREFERENCES = "MyPrefs_Type_state";
	public static final String STATE_State = "m_state";
	private Context m_Context ;
	public SharedPreferences m_SharedPreferences;
	public int m_state ;

	public Setting_State(Context context){
		this.m_Context = context;
		m_SharedPreferences = m_Context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	}
	public Setting_State(Context context , SharedPreferences sharedPrefernaces){
		this.m_Context = context;
		this.m_SharedPreferences = sharedPrefernaces ;
	}	
	public void setSharedPreferances(SharedPreferences sharedPrefernaces){
		this.m_SharedPreferences = sharedPrefernaces ;
	}
	public void setSharedPreferancesSound(SharedPreferences sharedPrefernaces){
		this.m_SharedPreferences = sharedPrefernaces ;
	}
	public void saveState(String _m_state){
		SharedPreferences.Editor editor = m_SharedPreferences.edit();
		editor.putString(STATE_State, _m_state);
		// commit writes synchronously and returns whether it succeeded, but the result is ignored
		// here.
		editor.commit();
	}
	 
	public String getState(){
		// Returns an empty string when no state has been saved yet.
		return m_SharedPreferences.getString(STATE_State, "");
	}
	

   
}

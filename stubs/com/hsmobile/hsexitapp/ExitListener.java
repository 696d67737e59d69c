// Stand-in for the maker's exit library (it can't be had here): told when the user leaves the app.
package com.hsmobile.hsexitapp;

public interface ExitListener {
	void onExit();
}

/*
 * Base type that holds one String letter through a getter and setter.
 */
package com.fentevio.beautiful.respose;

public class SortModelBase {
    String letter;
    
    public String getLetter() {
		return letter;
	}


	public void setLetter(String letter) {
		this.letter = letter;
	}


	
}

package com.lanvodex.knm.data;

/**
 * A group of tranferable string for data managment.
 */
public final class StringPair {
	
	/**
	 * Both strings are set only in the constructor and never change; either may be null, since
	 * nothing checks them.
	 */
	private String first;
	private String second;

	/**
	 * Constructor for StringPair.
	 * @param first	the first String to tranfer
	 * @param second	the second String to tranfer
	 */
	public StringPair(String first, String second){
		this.first = first;
		this.second = second;
	}
	
	/**
	 * get the first String of the pair
	 * @return	the first String
	 */
	public final String getFirst(){
		return first;
	}
	
	/**
	 * get the second String of the pair
	 * @return	the second String
	 */
	public final String getSecond(){
		return second;
	}
	
}

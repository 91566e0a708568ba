/*
 * Holds a start offset, an end offset and one extra int as a plain mutable object with no checks,
 * so nothing here keeps the start before the end.
 */
package com.lge.bioitplatform.data;

public class TimeRange {
	private int startTmOffset;
	private int endTmOffset;
	private int extraVal;
	
	public int getStartTmOffset(){
		return startTmOffset;
	}
	
	public int getEndTmOffset(){
		return endTmOffset;
	}
	
	public int getExtraVal(){
		return extraVal;
	}
	
	public void setStartTmOffset(int startTmOffset) {
		this.startTmOffset = startTmOffset;
	}
	
	public void setEndTmOffset(int endTmOffset) {
		this.endTmOffset = endTmOffset;
	}
	
	public void setExtraVal(int extraVal) {
		this.extraVal = extraVal;
	}
}

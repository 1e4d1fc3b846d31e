/*
 * Holds one option's mode, value and enabled flag; new instances start disabled with mode "none".
 */
package unnamed;

public final class OptionState {	
	
	public String mode = null;
	public String value = null;
	
	public boolean enabled = false;
	
	private void reset() { 	enabled = false; mode = "none"; value = null; }	
	
	public OptionState() {
		super();		
		reset();
	}
}

package unnamed;

import java.util.ArrayList;

public final class TopDevices {
	
	public String begin = null;
	public String end = null;
	public String name = null;
	public String path = null;
	public String type = null;
	
	public ArrayList warnings = null;
	public ArrayList errors = null;
	public ArrayList samples = null;
	public ArrayList lines = null;
	public ArrayList entries = null;
	
	public int count = 0;
	
	private void reset() {
		warnings = new ArrayList(); errors = new ArrayList(); samples = new ArrayList(); lines = new ArrayList(); entries = new ArrayList();
		new ArrayList();
		new ArrayList();
		new ArrayList();
		new ArrayList();
		new ArrayList();
		count = 0;
	}
	
	/**
	 * Every list starts non-null and empty; the string fields stay null.
	 */
	public TopDevices() {
		super();
		reset();
	}	
}

package unnamed;

import java.util.Vector;

// Callback receiving a list of results and a completion signal
public interface Callback {
	
	public abstract void handle(Vector v);
	public abstract void finish(); 
	
}

/*
 * Growable int list on an array that starts at 10 slots and grows by a third (10, 13, 17); indexOf
 * reads the value at a position and returns 0 outside 0 to size-1.
 */
package install;

public class IntVector {
	int[] pool = new int[10];
	int length = 0;

	public void add(int value) {
		if( length < pool.length )
		    pool[length] = value;
		else {
			int[] arr = new int[pool.length + pool.length/3];
		    System.arraycopy(pool, 0, arr, 0, pool.length);
		    pool = arr;
		    pool[length] = value;
		    System.gc();
		}
		length++;
	}

	public int size() {
		return length;
	}

	public int indexOf(int index) {
		if( index < 0 || index >= length )
		    return 0;
		return pool[index];
	}
}

/*
 * Stand-in for the declaration-validation host that loads these validators (package dec):
 * one entry of a validator's tag table.
 */
package dec;

public class DECTag {
	final String _name;
	final int _id;
	final int _minOccurs;
	final int _maxOccurs;
	final boolean _isRoot;

	public DECTag(String name, int id, int minOccurs, int maxOccurs, boolean isRoot) {
		_name = name;
		_id = id;
		_minOccurs = minOccurs;
		_maxOccurs = maxOccurs;
		_isRoot = isRoot;
	}
}

/*
 * Base class for the data objects. It holds the shared validator, the Parameters object, a parent
 * link, and one slot per tag for the attribute list the validator builds. startValidation hands
 * the stored list for a tag back to the validator, and endValidation saves the validator's
 * finished list into that slot.
 */
package renvonix.v2;

import renvonix.Parameters;

public abstract class DataObjectRoot {
	ValidatorImpl _validator;
	Parameters _params;
	DataObjectRoot _parent;
	Object[] _attribFullList;
	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int tagCount){
		_validator = validator;
		_parent = parent;
		setParams();
		// A tag count of 0 is raised to 1, so the array always has at least one slot.
		if (tagCount == 0) { tagCount = 1; }; 
		_attribFullList = new Object[tagCount];
		for (int i = 0; i < tagCount; i++)
		{
			_attribFullList[i] = null;
		}
	}

	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
			this(validator, parent, 1);	
	}
	

	protected void startValidation(int idTag) {
		_validator.initializeAtribList(_attribFullList[idTag]);
	}

	protected void endValidation(int idTag) {
		Object fullList =  _validator.finalizeAttribCheck(); 
		// A null result leaves the previously stored list in place.
		if (fullList != null) {
			_attribFullList[idTag] = fullList;
		}
	}

	public void setParent(DataObjectRoot parent) {
		_parent = parent;
	}

	public void setParams() {
		_params = (Parameters) _validator.getParams(); 
		// Writes the validator's current pair index into the shared Parameters object, so every
		// data object sees the same value.
		_params._indexOfPair = _validator._info._indexOfPair;
	}
	
}

package renvonix.v1;

import renvonix.Parameters;

/**
 *   Parent class for all DataObjects representing a declaration XML Element
 */
public abstract class DataObjectRoot {
	ValidatorImpl _validator;          /* reference to Validator Object */
    Parameters _params;                /* reference to Parameters Object */
	DataObjectRoot _parent;            /* reference to Parent Object */
	Object[]  _attribFullList;   /* list of Objects that contain checked attributes */
	
	//***********************
	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int attribCount)
	{
		_validator = validator;
		_parent    = parent;
		// Needs _validator to be assigned first.
		setParams();
		// A count of zero still gets one slot, so startValidation(0) never indexes an empty array.
		if( attribCount == 0)
		{
			attribCount = 1;
		}
		_attribFullList = new Object[attribCount];
		for (int idx=0; idx<attribCount; idx++) _attribFullList[idx]=null;
	}
	
	//***********************
	public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent)
	{
		this(validator, parent, 1);
	}
	
	//***********************
	protected void startValidation(int idTag)
	{
		// idTag must be below the attribute count passed to the constructor.
		_validator.initializeAtribList( _attribFullList[idTag] );
	}
	
	//***********************
	protected void endValidation(int idTag)
	{
		Object simplifiedList = _validator.finalizeAttribCheck();
		// A null result leaves the earlier list in the slot.
		if( simplifiedList != null )
		{
			_attribFullList[idTag] = simplifiedList;
		}
	}

	//***********************
	public void setParent(DataObjectRoot parent)
	{
		_parent = parent;
	}

	//***********************
	public void setParams()
	{
		_params = (Parameters)_validator.getParams();
		// Copies the current pair index into the shared Parameters object on every call.
		_params._indexOfPair = _validator._info._indexOfPair;
	}

}

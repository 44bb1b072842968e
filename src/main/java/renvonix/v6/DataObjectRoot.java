/*
 * Base for validated data sections: it holds the shared validator, the parameters and the parent,
 * plus one saved attribute list per tag, and subclasses bracket their checks with startValidation
 * and endValidation.
 */
package renvonix.v6;

import renvonix.Parameters;

public abstract class DataObjectRoot
{
	ValidatorImpl _validator;
	Parameters _params;
	DataObjectRoot _parent;
	Object [] _attribFullList;
	public DataObjectRoot(ValidatorImpl validator,DataObjectRoot parent,int count)
	{
		_validator=validator;
		_parent=parent;
		 // Must come after the _validator assignment, because setParams reads it.
		 setParams();
		// A count of 0 still gets one slot, so index 0 is always valid.
		if(count==0)
			count=1;
		_attribFullList=new Object[count];
		for(int i=0;i<count;i++)
			_attribFullList[i]=null;
	}
	public DataObjectRoot(ValidatorImpl validator,DataObjectRoot parent)
	{
		this(validator, parent, 1);
	}
	protected void startValidation(int idTag)
	{
		_validator.initializeAtribList(_attribFullList[idTag]);
	}
	protected void endValidation(int idTag)
	{
		Object fullList=_validator.finalizeAttribCheck();
		if(fullList!=null)
			_attribFullList[idTag]=fullList;
	}
	public void setParent(DataObjectRoot parent)
	{
		_parent=parent;
	}
	public void setParams()
	{
		_params=(Parameters) _validator.getParams();
		_params._indexOfPair=_validator._info._indexOfPair;
	}
}

package renvonix.v4;

import renvonix.Parameters;

// clasa abstracta parinte pentru orice tag
public abstract class DataObjectRoot
{
	//--------------------------------------------------------------
   ValidatorImpl   _validator;  // referinte utile: catre validator prin care se acceseaza atributele sale publice (de ex. _attributeOK)
   Parameters      _params;
   DataObjectRoot  _parent;     // referinta catre tagul parinte
	Object[]        _attribFullList; // lista de atribute pentru controlul duplicarii de valori la input XML (un element per cardinalitate)

	/** Constructorului cu 3 argumente
	 * @param validator referinta validator
	 * @param parent referinta tag-ul parinte
	 * @param count numarul de apareri in fisierul de intrare al tagului repetitiv (OCCURS) - 1 pentru taguri care nu apar repetat
	 */
	public DataObjectRoot( ValidatorImpl validator, DataObjectRoot parent, int count )
	{
		_validator = validator;
		_parent         = parent;
     		
		setParams();
		
		// A count of 0 is raised to 1, so _attribFullList always has at least one slot and
		// startValidation(0) cannot go out of bounds.
		if ( 0 == count )
		{
			count = 1; // cel putin o instanta
		}
		_attribFullList = new Object[count];
		for ( int i=0; i<count; i++ )
		{
			_attribFullList[i] = null;
		}
	}
	
	public DataObjectRoot( ValidatorImpl validator, DataObjectRoot parent ){
		this( validator, parent, 1 );
	}
	
	
	//--------------------------------------------------------------
	protected void startValidation( int idTag )
	{
		// idTag must be below the count given to the constructor; the slot is null on first use
		// and later holds the list stored by endValidation.
		_validator.initializeAtribList( _attribFullList[idTag] );
	}
	//--------------------------------------------------------------
	protected void endValidation( int idTag )
	{
		Object fullList = _validator.finalizeAttribCheck();
		// A null result leaves the earlier list in the slot, so one failed finalisation does not
		// erase the duplicate-check state.
		if ( null != fullList )
		{
			_attribFullList[idTag] = fullList;
		}
	}
	
	//--------------------------------------------------------------
	public void setParent( DataObjectRoot parent )
	{
		_parent = parent;
	}

	/** Preia parametrii validatorului in referinta locala
	 */
	public void setParams()
	{
		_params = (Parameters) _validator.getParams();
		// This writes into the Parameters object held by the validator, shared by every tag
		// object, so the last caller sets the pair index for all.
		_params._indexOfPair = _validator._info._indexOfPair;
	}


}

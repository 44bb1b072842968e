/*
 * Validates one s1034 declaration as the parser reports start and end tags. The constructor hands
 * the tag table and precedence table to the base class. initializareDocument must run before the
 * tag callbacks: it builds one Bilant1034 root and its F10 child, and on later documents only
 * refreshes their parameters. Start tags clear the objects and check attributes, with the F10, F20
 * and F30 tags all feeding the same F10 object through indices 0, 1 and 2. End tags run
 * cross-checks and, when _writeDB is set, insert through the object made by getDbAccess.
 * finalizareDocument copies header values into Info.
 */
package renvonix.v1;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

import renvonix.Parameters;

/**
 * Validator for the s1034 declaration
 */
public class ValidatorImpl extends DECValidatorRoot {
	
	static final String DEC_NAMESPACE = "mfp:anaf:dgti:s1034:declaratie:v2";
	
	static final int ID_BILANT1034 = 0;
	static final int ID_F10 = 1;
	static final int ID_F20 = 2;
	static final int ID_F30 = 3;
	
	private static DECTag[] _taguri = {
		new DECTag("Bilant1034",ID_BILANT1034,1,1,true),
		new DECTag("F10",ID_F10,1,1,false),
		new DECTag("F20",ID_F20,0,1,false),
		new DECTag("F30",ID_F30,1,1,false)
	};
	
	private static long _tabelPrecedenta[] = {
		start(ID_BILANT1034),
		startStart(ID_F10, ID_BILANT1034),
		startEnd(ID_F20, ID_F10),
		startEnd(ID_F30, ID_F10),
		startEnd(ID_F30, ID_F20),
		endEnd(ID_BILANT1034, ID_F30),
		endStart(ID_F10, ID_F10),
		endStart(ID_F20, ID_F20),
		endStart(ID_F30, ID_F30)
	};

	//***********************
	public ValidatorImpl()
	{
		init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
	}
	
	private DbAccessImpl _dbObj = null;
	
	Bilant1034 _Bilant1034 = null;
	F10 _F10 = null;
	boolean _existsF20;
	
	//***********************
	public void initializareDocument()
	{
		if( _Bilant1034 == null )
		{
			_Bilant1034 = new Bilant1034(this, null);
			_F10 = new F10(this, _Bilant1034);
		}
		else
		{
			_Bilant1034.setParams();
			_F10.setParams();
		}
	}
	
	public void finalizareDocument( Info info )
	{
		Parameters.Nomen valNom = new Parameters.Nomen();
		int index = 0;
		String oTxt = null;
		// Once getDbAccess has created the database object, no values are copied into info.
		if( _dbObj != null ) {
			return;
		}

		info._tipPerioada = "L";
		info._luna = adjustString(_Bilant1034._luna);
		info._perioada = adjustString(_Bilant1034._luna);
		info._an = adjustString(_Bilant1034._an);
		// In extract mode (flag 1 or 2) only the period fields are needed, which matches
		// Bilant1034.checkTag stopping after luna and an.
		if( _extractValuesFlag != 0 )
		{
			return;
		}
		
		info._cif = adjustString(_Bilant1034._cui);
		info._denumire = adjustString(_Bilant1034._den);
		info._adresa = adjustString(_Bilant1034._adresa);
		info._telefon = adjustString(_Bilant1034._telefon);
		info._numeDeclar = adjustString(_Bilant1034._nume_admin);
		info._prenumeDeclar = adjustString(_Bilant1034._nume_intocmit);
		valNom._code = (int)_Bilant1034._calit_intocmit_f;
		// The binary search expects _nomenCalits to be sorted in the order Nomen compares. A
		// negative index means the code is not in the list, so the text is just the number. For
		// example, code 3 with a matching entry gives "3 - " followed by that entry's name.
		index = Arrays.binarySearch( _Bilant1034._params._nomenCalits, valNom );
		if( index < 0 )
		{
			oTxt = Long.toString(_Bilant1034._calit_intocmit_f);
		}
		else {
			oTxt = Long.toString(_Bilant1034._calit_intocmit_f) + " - " + _Bilant1034._params._nomenCalits[index]._name;
		}
		info._functieDeclar = adjustString(oTxt); 
		info._sumaControl = adjustString(_Bilant1034._totalPlata_A);

		info.setValue("regCom", adjustString(_Bilant1034._regCom) );
		info.setValue("caen", adjustString(_Bilant1034._caen) );
		info.setValue("bifaMC", adjustString(_Bilant1034._bifaMC) );
		info.setValue("bifaDD", adjustString(_Bilant1034._bifaDD) );
		info.setValue("tipBIL", adjustString(_Bilant1034._tipBIL) );
		info.setValue("codPP", adjustString(_Bilant1034._codPP) );
		info.setValue("nri_intocmit", adjustString(_Bilant1034._nri_intocmit) );
		
		valNom._code = (int)_Bilant1034._codPP_f;
		index = Arrays.binarySearch( _Bilant1034._params._nomenProps, valNom );
		if( index < 0 )
		{
			oTxt = Long.toString(_Bilant1034._codPP_f);
		}
		else {
			oTxt = Long.toString(_Bilant1034._codPP_f) + " - " + _Bilant1034._params._nomenProps[index]._name;
		}
		// This replaces the raw codPP value stored above with the code plus its name.
		info.setValue("codPP", adjustString(oTxt));

		info.setValue("total_datorii", adjustString(Long.toString(_F10._total_datorii) ) );
		info.setValue("profit_pierdere", adjustString(Long.toString(_F10._profit_pierdere) ) );

	}
	

	//***********************
	protected DECDbAccessRoot getDbAccess() {
		_dbObj = new DbAccessImpl();
		return _dbObj;
	}

	//***********************
	public int validareStartTag( int idTag )
	{
		switch( idTag ) {
			
			case ID_BILANT1034:
				// Cleared for each declaration so that a value set by the previous document does
				// not carry over.
				_existsF20 = false;
				_Bilant1034.initialization();
				_Bilant1034.checkTag(Bilant1034.ID_INT_BILANT1034);
				if( _extractValuesFlag == 1 )
				{
					// This moves the flag from 1 to 2 once the period has been read, so later
					// checkTag calls do not take the early return that checks only the period.
					_extractValuesFlag = 2;
				}
				break;

			case ID_F10:
				_F10.initialization();
				_F10.checkTag(0);
				break;

			case ID_F20:
				_existsF20 = true;
				_F10.checkTag(1);
				break;

			case ID_F30:
				_F10.checkTag(2);
				break;

		}
		return 0;
	}

	//***********************
	public int validareEndTag( int idTag )
	{
		switch( idTag ) {

			case ID_BILANT1034:
				// F10 checks run before Bilant1034.aggregation, which compares totalPlata_A with
				// the F10 value _F10_3702_f.
				_F10.finalChecks();
				_Bilant1034.aggregation(Bilant1034.ID_INT_BILANT1034);
				if( _writeDB )
				{
					_dbObj.insertBilant1034( _Bilant1034 );
				}
				if( _writeDB )
				{
					_dbObj.insertF10( _F10 );
				}
				break;

			case ID_F10:
				_F10.aggregation(0);
				break;

			case ID_F20:
				_F10.aggregation(1);
				break;

			case ID_F30:
				_F10.aggregation(2);
				break;

		}
		return 0;
	}

	protected void endDeclaratie(int gravity)
	{
		// Calls the object created by getDbAccess, so getDbAccess must have run first.
		_dbObj.endDeclaratie( gravity );
	}
}

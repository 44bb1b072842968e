/*
 * Validator for one declaration type. The constructor registers four tags and a precedence table
 * with the base class. Start tags are dispatched to the two data objects: Bilant1034 handles the
 * root, and a single F10 object handles the F10, F20 and F30 sections under tag indices 0, 1 and
 * 2. End tags run the matching aggregation. Closing the root also runs the final cross-checks and,
 * when _writeDB is set, inserts both objects into the database. finalizareDocument then copies
 * header values into the Info summary. The data objects are created with the first document and
 * reused afterwards.
 */
package renvonix.v2;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

import renvonix.Parameters;

public class ValidatorImpl extends DECValidatorRoot
{
	static final String DEC_NAMESPACE = "mfp:anaf:dgti:s1034:declaratie:v3";

	static final int ID_BILANT1034 = 0;
	static final int ID_F10 = 1;
	static final int ID_F20 = 2;
	static final int ID_F30 = 3;

	private static DECTag[] _taguri = 
		{
		new DECTag("Bilant1034", ID_BILANT1034, 1, 1, true),
		new DECTag("F10", ID_F10, 1, 1, false),
		new DECTag("F20", ID_F20, 0, 1, false),
		new DECTag("F30", ID_F30, 1, 1, false)
	    };

	/**
	 * The ordering rules are built with the start/end helper methods inherited from
	 * DECValidatorRoot.
	 */
	private static long[] _tabelPrecedenta = {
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
	private DbAccessImpl _dbObj = null;
	//
	//	D e f i n i r e   D a t a   o b j e c t s  
	//
	Bilant1034 _Bilant1034 = null;
	F10 _F10 = null;
	/**
	 * Cleared when the root starts and set when an F20 element starts.
	 */
	boolean _existsF20;

	
	public ValidatorImpl()
	{
		init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
	}
	
	public void initializareDocument()
	{
		// The first document creates both objects, with F10's parent set to Bilant1034; later
		// documents only refresh their parameters.
		if (_Bilant1034 == null) {
		 _Bilant1034  = new Bilant1034(this, null);
		 _F10  = new F10(this, _Bilant1034);
		} else {
			_Bilant1034.setParams();
			_F10.setParams();
		}
	}

	@Override
	public void finalizareDocument(Info info)
	{
		Parameters.Nomen entry = new Parameters.Nomen();
		int nomenIndex = 0; 
		String text = null;
		if (_dbObj != null)
		{
			// Once getDbAccess has created the database object, no Info summary is filled.
			return;
		}
		info._tipPerioada = "L";
		info._luna = adjustString(_Bilant1034._luna);
		info._perioada = adjustString(_Bilant1034._luna);
		info._an = adjustString(_Bilant1034._an);
		// In extract mode the flag is nonzero, 2 by now after validareStartTag, so only the period
		// fields are filled.
		if (_extractValuesFlag != 0) return;
		
		info._cif = adjustString(_Bilant1034._cui);
		info._denumire = adjustString(_Bilant1034._den);
		info._adresa = adjustString(_Bilant1034._adresa);
		info._telefon = adjustString(_Bilant1034._telefon);
		info._numeDeclar = adjustString(_Bilant1034._nume_admin);
		info._prenumeDeclar = adjustString(_Bilant1034._nume_intocmit);
		entry._code = (int) _Bilant1034._calit_intocmit_f;
		// Binary search needs _nomenCalits sorted by code. A negative index leaves the bare code;
		// a match such as code 3 gives "3 - " followed by the entry's name.
		nomenIndex = Arrays.binarySearch(_Bilant1034._params._nomenCalits, entry);
		if (nomenIndex < 0) {
			text = Long.toString(_Bilant1034._calit_intocmit_f);
		} else {
			text = Long.toString(_Bilant1034._calit_intocmit_f) + " - " +_Bilant1034._params._nomenCalits[nomenIndex]._name;
		}
		info._functieDeclar = adjustString(text);
		info._sumaControl = adjustString(_Bilant1034._totalPlata_A);
		info.setValue("regCom",adjustString( _Bilant1034._regCom));
		info.setValue("caen",adjustString( _Bilant1034._caen));
		info.setValue("bifaMC",adjustString( _Bilant1034._bifaMC));
		info.setValue("bifaDD",adjustString( _Bilant1034._bifaDD));
		info.setValue("tipBIL",adjustString( _Bilant1034._tipBIL));
		info.setValue("codPP",adjustString( _Bilant1034._codPP));
		info.setValue("nri_intocmit",adjustString( _Bilant1034._nri_intocmit));
		entry._code = (int) _Bilant1034._codPP_f;
		nomenIndex = Arrays.binarySearch(_Bilant1034._params._nomenProps, entry);
		if (nomenIndex < 0) {
			text = Long.toString(_Bilant1034._codPP_f);
		} else {
			text = Long.toString(_Bilant1034._codPP_f) + " - " +_Bilant1034._params._nomenProps[nomenIndex]._name;
		}
		// Overwrites the raw codPP value set above with the code plus its name when one is found.
		info.setValue("codPP",adjustString(text));
		info.setValue("total_datorii", adjustString(Long.toString(_F10._total_datorii)));
		info.setValue("profit_pierdere", adjustString(Long.toString(_F10._profit_pierdere)));		
	}			
	
	
	protected DECDbAccessRoot getDbAccess(){
		_dbObj = new DbAccessImpl(); 
		return _dbObj;
	}
	
	public int validareStartTag(int index) {
		switch (index) {
		case ID_BILANT1034: {
			_existsF20 = false;
			_Bilant1034.initialization();	
			_Bilant1034.checkTag(Bilant1034.ID_INT_BILANT1034);
			// Changing 1 to 2 limits Bilant1034's early return to this one call, while
			// finalizareDocument still sees a nonzero flag.
			if (_extractValuesFlag == 1) _extractValuesFlag = 2;
			break;
			}
		case ID_F10: { 
			_F10.initialization();
			_F10.checkTag(0);
			break; }
		case ID_F20: {
			_existsF20 = true;
			// F20 and F30 reuse the F10 object without calling initialization again, so the values
			// read at the F10 start are kept.
			_F10.checkTag(1);
		    break; }
		case ID_F30: { 
			_F10.checkTag(2);
			break;
			}
		}
		return 0;
	 }
	
	public int validareEndTag(int index) { 
		 switch (index) {
		 case ID_BILANT1034: {
			 // finalChecks must run before Bilant1034.aggregation, which reads F10's fields;
			 // _dbObj is set in getDbAccess.
			 _F10.finalChecks();
			 _Bilant1034.aggregation(Bilant1034.ID_INT_BILANT1034);
			 if (_writeDB) _dbObj.insertBilant1034(_Bilant1034);
			 if (_writeDB) _dbObj.insertF10(_F10);  
			 break; 
		 	}
		 case ID_F10: { 
			 _F10.aggregation(0);
			 break; }
		 case ID_F20: { 
			 _F10.aggregation(1);
			 break;}
		 case ID_F30: { 
			 _F10.aggregation(2);
			 break;}
		 }
		 return 0;
	 }

	protected void endDeclaratie(int gravity)
	{
		// Depends on _dbObj having been created by getDbAccess.
		_dbObj.endDeclaratie(gravity);
	}



}

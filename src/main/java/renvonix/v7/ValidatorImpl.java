/*
 * Drives validation of a Bilant1034 declaration. The tag table and the precedence table passed to
 * init describe the Bilant1034 root and its F10, F20 and F30 children. The start and end tag
 * callbacks send every tag to one shared Bilant1034 object and one shared F10 object, with F20 and
 * F30 read through F10 under indices 1 and 2. When the root ends, F10's final checks and the
 * header aggregation run, and records go to DbAccessImpl if _writeDB is set. finalizareDocument
 * then copies header values into Info.
 */
package renvonix.v7;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import renvonix.Parameters;

public class ValidatorImpl extends DECValidatorRoot {
	static final String DEC_NAMESPACE = "mfp:anaf:dgti:s1034:declaratie:v8";

	static final int ID_BILANT1034 = 0;
	static final int ID_F10 = 1;
	static final int ID_F20 = 2;
	static final int ID_F30 = 3;

	//Taguri.
	private static DECTag _taguri[] = {
		new DECTag("Bilant1034" , ID_BILANT1034, 1, 1, true),
		new DECTag("F10", ID_F10, 1, 1, false),
		new DECTag("F20", ID_F20, 0, 1, false),
		new DECTag("F30", ID_F30, 1, 1, false)
	};

	//Tabele de precedenta
	private static long[] _tabelPrecedenta = {
  /*  0 */  start(ID_BILANT1034),
  /*  1 */  startStart(ID_F10, ID_BILANT1034),
  /*  2 */  startEnd(ID_F20, ID_F10),
  /*  3 */  startEnd(ID_F30, ID_F10),
  /*  4 */  startEnd(ID_F30, ID_F20),
  /*  5 */  endEnd(ID_BILANT1034, ID_F30),
  /*  6 */  endStart(ID_F10, ID_F10),																//Dummy
  /*  7 */  endStart(ID_F20, ID_F20),																//Dummy
  /*  8 */  endStart(ID_F30, ID_F30)																//Dummy
	};

	/**
	 * Only getDbAccess creates this; once it exists finalizareDocument returns at once, and
	 * validareEndTag (with _writeDB set) and endDeclaratie call into it.
	 */
	private DbAccessImpl _dbObj = null;

	Bilant1034 _Bilant1034 = null;
	F10 _F10 = null;
	boolean _existsF20;

	public ValidatorImpl() {
		init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
	}

	/**
	 * Initializarea documentului la <root>.
	 * Se creeaza toate obiectele.
	 */
	public void initializareDocument(){
		// The objects are built on the first document and reused afterwards; setParams refreshes
		// the Parameters and copies _indexOfPair from the current _info.
		if (_Bilant1034 == null) {
			_Bilant1034 = new Bilant1034(this, null);
			_F10 = new F10(this, _Bilant1034);
		}
		else {
				_Bilant1034.setParams();
				_F10.setParams();
		}
	}

  public void finalizareDocument(Info info){
  	Parameters.Nomen entry = new Parameters.Nomen();
  	int index = 0;
  	String text = null;

  	// When a database access object exists, Info is left untouched.
  	if (_dbObj != null) return;
  	info._tipPerioada = "L";
  	info._luna = adjustString(_Bilant1034._luna);
  	info._perioada = adjustString(_Bilant1034._luna);
  	info._an = adjustString(_Bilant1034._an);

		if (_extractValuesFlag == 0){
			info._cif = adjustString(_Bilant1034._cui);
			info._denumire = adjustString(_Bilant1034._den);
			info._adresa = adjustString(_Bilant1034._adresa);
			info._telefon = adjustString(_Bilant1034._telefon);
			info._numeDeclar = adjustString(_Bilant1034._nume_admin);
			info._prenumeDeclar = adjustString(_Bilant1034._nume_intocmit);
	    entry._code = (int)_Bilant1034._calit_intocmit_f;
	    // binarySearch needs _nomenCalits sorted by the order Nomen compares by. A hit gives the
	    // code, " - " and the name; a miss (negative index) gives only the number, so code 3 not
	    // in the list yields "3".
	    index = Arrays.binarySearch(_Bilant1034._params._nomenCalits, entry);
	    if(index<0){
	      text = Long.toString(_Bilant1034._calit_intocmit_f);
			}
			else{
	      text = Long.toString(_Bilant1034._calit_intocmit_f) + " - " + _Bilant1034._params._nomenCalits[index]._name;
			}
			info._functieDeclar = adjustString(text);
			info._sumaControl = adjustString(_Bilant1034._totalPlata_A);
			info.setValue("regCom", adjustString(_Bilant1034._regCom));
			info.setValue("caen", adjustString(_Bilant1034._caen));
			info.setValue("bifaMC", adjustString(_Bilant1034._bifaMC));
			info.setValue("bifaDD", adjustString(_Bilant1034._bifaDD));
			info.setValue("tipBIL", adjustString(_Bilant1034._tipBIL));
	    entry._code = (int)_Bilant1034._codPP_f;
	    index = Arrays.binarySearch(_Bilant1034._params._nomenProps, entry);
	    if(index<0){
	      text = Long.toString(_Bilant1034._codPP_f);
			}
			else{
	      text = Long.toString(_Bilant1034._codPP_f) + " - " + _Bilant1034._params._nomenProps[index]._name;
			}
			info.setValue("codPP", adjustString(text));
			info.setValue("calit_intocmit", adjustString(_Bilant1034._calit_intocmit));
			info.setValue("nri_intocmit", adjustString(_Bilant1034._nri_intocmit));
			// These two values come from F10 numeric fields rather than from header attributes.
			info.setValue("total_datorii", adjustString(Long.toString(_F10._total_datorii)));
			info.setValue("profit_pierdere", adjustString(Long.toString(_F10._profit_pierdere)));
		}
  }

	protected DECDbAccessRoot getDbAccess(){
		_dbObj = new DbAccessImpl();
		return _dbObj;
	}

	/**
	 * The platform separator is added only when the path ends with neither '/' nor '\\', and null
	 * is returned unchanged: "out" becomes "out/" on Unix-like systems.
	 */
	private static String padPath(String path){

		if(  path != null
				&&	!path.endsWith( "/")
				&&	!path.endsWith( "\\")
		){
			return path + File.separator;
		}

		return path;
	}

	/**
	 * Returns null on success or the exception text on any failure; the streams opened so far are
	 * closed either way.
	 */
	private String copyFile(String in, String out) {
		try (FileInputStream pdf_contribuabil = new FileInputStream(in);
				FileOutputStream pdf_copiat = new FileOutputStream(out)) {
			byte[] buf = new byte[1024];
			int i = 0;
			while ((i = pdf_contribuabil.read(buf)) != -1) {
				// Only the i bytes returned by each read are written, so a short final chunk isn't
				// padded.
				pdf_copiat.write(buf, 0, i);
			}
		} catch (Throwable ex) {
			return ex.toString();
		}
		return null;
	}

	public int validareStartTag(int index){
		switch(index){
			case ID_BILANT1034:
				_existsF20 = false;
				_Bilant1034.initialization();
				_Bilant1034.checkTag(Bilant1034.ID_INT_BILANT1034);
				// Bilant1034.checkTag returns early only while the flag is 1. Moving it to 2
				// afterwards still leaves it non-zero, so finalizareDocument skips the full Info
				// block.
				if(_extractValuesFlag == 1){
          _extractValuesFlag = 2;
        }
			break;
			case ID_F10:
				_F10.initialization();
				// Only the F10 tag resets the F10 object; F20 and F30 read into that same object
				// under indices 1 and 2 without resetting it.
				_F10.checkTag(0);
			break;
			case ID_F20:
				_existsF20 = true;
				_F10.checkTag(1);
			break;
			case ID_F30:
				_F10.checkTag(2);
			break;
			default:
			break;
		}
		return 0;
	}

	public int validareEndTag(int index){
		switch(index){
			case ID_BILANT1034:
				// finalChecks and the header aggregation run before the inserts, so their errors
				// are recorded before the records are written.
				_F10.finalChecks();
				_Bilant1034.aggregation(Bilant1034.ID_INT_BILANT1034);
				if(_writeDB)
					_dbObj.insertBilant1034(_Bilant1034);
				if(_writeDB)
					_dbObj.insertF10(_F10);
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
			default:
			break;
		}
		return 0;
	}

	@Override
	protected void endDeclaratie(int gravity){
		_dbObj.endDeclaratie(gravity);
	}


}

/*
 * Drives validation of the s1034 declaration. The tag table and precedence rules passed to init
 * describe the Bilant1034 root and its F10, F20 and F30 sections. The start and end tag callbacks
 * route each tag either to the Bilant1034 object or to the single F10 object. initializareDocument
 * must run first so those objects exist. finalizareDocument then copies header values into the
 * Info summary, and in database mode the end of Bilant1034 inserts both objects.
 */
package renvonix.v6;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import renvonix.Parameters;

public class ValidatorImpl extends DECValidatorRoot
{
	static final String DEC_NAMESPACE = "mfp:anaf:dgti:s1034:declaratie:v7";
	static final int ID_BILANT1034 = 0;
	static final int ID_F10 = 1;
	static final int ID_F20 = 2;
	static final int ID_F30 = 3;

	private static DECTag[] _taguri = {
			new DECTag("Bilant1034", ID_BILANT1034, 1, 1, true),
			new DECTag("F10", ID_F10, 1, 1, false),
			new DECTag("F20", ID_F20, 0, 1, false),
			new DECTag("F30", ID_F30, 1, 1, false)
	};

	private static long[] _tabelPrecedenta = {
	start(ID_BILANT1034), startStart(ID_F10, ID_BILANT1034),
			startEnd(ID_F20, ID_F10),
			startEnd(ID_F30, ID_F10),
			startEnd(ID_F30, ID_F20),
			endEnd(ID_BILANT1034, ID_F30),
			endStart(ID_F10, ID_F10),
			endStart(ID_F20, ID_F20),
			endStart(ID_F30, ID_F30)
	};

	private DbAccessImpl _dbObj = null;

	Bilant1034 _Bilant1034 = null;
	F10 _F10 = null;
	/**
	 * Set true when an F20 tag opens and reset at each Bilant1034 start.
	 */
	boolean _existsF20;


	public ValidatorImpl()
	{
		init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
	}

	/**
	 * The objects are built for the first document and reused afterwards with only their
	 * parameters refreshed; initialization resets their fields at tag start.
	 */
	public void initializareDocument()
	{
		if (_Bilant1034 == null)
		{
			_Bilant1034 = new Bilant1034(this, null);
			_F10 = new F10(this,_Bilant1034);
		}
		else
		{
			_Bilant1034.setParams();
			_F10.setParams();
		}
	}

	public void finalizareDocument(Info info)
	{
		Parameters.Nomen entry = new Parameters.Nomen();
		int index = 0;
		String text = null;
		// When a database access object exists, no summary is filled.
		if (_dbObj != null)
		{
			return;
		}
		info._tipPerioada = "L";
		info._luna = adjustString(_Bilant1034._luna);
		info._perioada = adjustString(_Bilant1034._luna);
		info._an = adjustString(_Bilant1034._an);
		
		if (_extractValuesFlag != 0)
			return;
		info._cif = adjustString(_Bilant1034._cui);
		info._denumire = adjustString(_Bilant1034._den);
		info._adresa = adjustString(_Bilant1034._adresa);
		info._telefon = adjustString(_Bilant1034._telefon);
		info._numeDeclar = adjustString(_Bilant1034._nume_admin);
		info._prenumeDeclar = adjustString(_Bilant1034._nume_intocmit);
		entry._code = (int) _Bilant1034._calit_intocmit_f;
		// The binary search needs _nomenCalits sorted in the order Nomen compares by; for example,
		// code 3 found gives "3 - name", and not found gives just "3".
		index = Arrays.binarySearch(_Bilant1034._params._nomenCalits, entry);
		if (index < 0)
			text = Long.toString(_Bilant1034._calit_intocmit_f);
		else
			text = Long.toString(_Bilant1034._calit_intocmit_f) + " - "
					+ _Bilant1034._params._nomenCalits[index]._name;
		info._functieDeclar = adjustString(text);
		info._sumaControl = adjustString(_Bilant1034._totalPlata_A);
		
		info.setValue("regCom", adjustString(_Bilant1034._regCom));
		info.setValue("caen", adjustString(_Bilant1034._caen));
		info.setValue("bifaMC", adjustString(_Bilant1034._bifaMC));
		info.setValue("bifaDD", adjustString(_Bilant1034._bifaDD));
		info.setValue("tipBIL", adjustString(_Bilant1034._tipBIL));
		entry._code = (int) _Bilant1034._codPP_f;
		index = Arrays.binarySearch(_Bilant1034._params._nomenProps, entry);
		if (index < 0)
			text = Long.toString(_Bilant1034._codPP_f);
		else
			text = Long.toString(_Bilant1034._codPP_f) + " - "
					+ _Bilant1034._params._nomenProps[index]._name;
		info.setValue("codPP", adjustString(text));
		info.setValue("calit_intocmit", adjustString(_Bilant1034._calit_intocmit));
		info.setValue("nri_intocmit", adjustString(_Bilant1034._nri_intocmit));
		info.setValue("total_datorii", adjustString(Long.toString(_F10._total_datorii)));
		info.setValue("profit_pierdere", adjustString(Long.toString(_F10._profit_pierdere)));
	}

	protected DECDbAccessRoot getDbAccess()
	{
		_dbObj = new DbAccessImpl();
		return _dbObj;
	}
	private static String padPath(String path)
	{
		// Appends the platform separator unless the path already ends in / or \; for example,
		// "out" becomes "out/" on Unix, and null is returned unchanged.
		if (path != null && (!path.endsWith("/") && (!path.endsWith("\\"))))
			return path + File.separator;
		else
			return path;
	}

	/**
	 * Returns null on success or the exception text on failure; both streams are closed either way.
	 */
	private String copyFile(String in, String out)
	{
		try (FileInputStream pdf_contribuabil = new FileInputStream(in);
			FileOutputStream pdf_copiat = new FileOutputStream(out))
		{
			byte[] buf = new byte[1024];
			int i = 0;
			// Only i bytes are written, since the last read may fill just part of the buffer.
			while ((i = pdf_contribuabil.read(buf)) != -1)
			{
				pdf_copiat.write(buf, 0, i);
			}
		}
		catch (Throwable ex)
		{
			return ex.toString();
		}
		return null;
	}


	public int validareStartTag(int index)
	{
		switch (index)
		{
		case ID_BILANT1034:
			_existsF20 = false;
			_Bilant1034.initialization();
			_Bilant1034.checkTag(Bilant1034.ID_INT_BILANT1034);

			if (_extractValuesFlag == 1)
				_extractValuesFlag = 2;
			break;
		// The one F10 object validates F10, F20 and F30 under tag slots 0, 1 and 2; only the F10
		// start resets it, so F20 and F30 add to the same instance.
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

	public int validareEndTag(int index)
	{
		switch (index)
		{
		case ID_BILANT1034:
			// F10's final checks run before the Bilant1034 cross-field rules, which read F10
			// values; the inserts need _dbObj, which getDbAccess creates.
			_F10.finalChecks();
			_Bilant1034.aggregation(Bilant1034.ID_INT_BILANT1034);
			if (_writeDB)
				_dbObj.insertBilant1034(_Bilant1034);
			if (_writeDB)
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
		}
		return 0;
	}

	protected void endDeclaratie(int gravity)
	{
		// Needs _dbObj, which getDbAccess creates.
		_dbObj.endDeclaratie(gravity);
	}

}

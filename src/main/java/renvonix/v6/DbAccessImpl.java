package renvonix.v6;

import dec.DECDbAccessRoot;

/**
 * Writes a declaration into the tables bilant1034 and f10 (see schema.sql), keyed by its id.
 */
public class DbAccessImpl extends DECDbAccessRoot
{
	// the number of an attribute, null when the attribute is absent
	private static Long numar(String text,long value)
	{
		return text == null ? null : value;
	}
	public void insertBilant1034(Bilant1034 b)
	{
		executa("insert into bilant1034 (id_dec, luna, an, cui, den, adresa, telefon, regcom, caen, bifamc, bifadd, tipbil,"
				+ " codtt, codjj, codpp, nume_admin, nume_intocmit, calit_intocmit, nri_intocmit, den_audi, nr_audi, cif_audi,"
				+ " totalplata_a) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				_decId, numar(b._luna, b._luna_f), numar(b._an, b._an_f), b._cui, b._den, b._adresa, b._telefon, b._regCom,
				b._caen, numar(b._bifaMC, b._bifaMC_f), numar(b._bifaDD, b._bifaDD_f), b._tipBIL, numar(b._codTT, b._codTT_f),
				numar(b._codJJ, b._codJJ_f), numar(b._codPP, b._codPP_f), b._nume_admin, b._nume_intocmit,
				numar(b._calit_intocmit, b._calit_intocmit_f), b._nri_intocmit, b._den_audi, b._nr_audi,
				numar(b._cif_audi, b._cif_audi_f), numar(b._totalPlata_A, b._totalPlata_A_f));
	}
	public void insertF10(F10 f)
	{
		executa("insert into f10 (id_dec, f10_3702, f10_1302, f10_1802, f20_6301, f20_6401, total_datorii, profit_pierdere)"
				+ " values (?,?,?,?,?,?,?,?)",
				_decId, numar(f._F10_3702, f._F10_3702_f), numar(f._F10_1302, f._F10_1302_f), numar(f._F10_1802, f._F10_1802_f),
				numar(f._F20_6301, f._F20_6301_f), numar(f._F20_6401, f._F20_6401_f), f._total_datorii, f._profit_pierdere);
	}
	/**
	 * Commits when the declaration had no error, rolls back otherwise.
	 */
	public void endDeclaratie(int gravity)
	{
		termina(gravity == 0);
	}
}

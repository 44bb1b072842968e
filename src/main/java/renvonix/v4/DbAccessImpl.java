package renvonix.v4;

import dec.DECDbAccessRoot;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

// scrierea declaratiei in tabelele bilant1034 si f10 (vezi schema.sql), cu cheia id-ul declaratiei
public class DbAccessImpl extends DECDbAccessRoot
{
   // 'D' cand declaratia a venit cu PDF, 'N' altfel (din registru_declaratii); setat de validariFinale()
   String _existaPDF = null;

   // cui, an si luna scrise de insertBilant1034, pentru numele fisierelor arhivate
   private String _cui = null;
   private long _an = 0;
   private long _luna = 0;

   //=====================================================
   // valoarea numerica a unui atribut, null cand atributul lipseste
   private static Long numar( String text, long valoare )
   {
      return text == null ? null : valoare;
   }

   //=====================================================
   public void insertBilant1034( Bilant1034 b )
   {
      executa( "insert into bilant1034 (id_dec, luna, an, cui, den, adresa, telefon, regcom, caen, bifamc, bifadd, tipbil,"
               + " codtt, codjj, codpp, nume_admin, nume_intocmit, calit_intocmit, nri_intocmit, den_audi, nr_audi, cif_audi,"
               + " totalplata_a) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
               _decId, numar( b._luna, b._luna_f ), numar( b._an, b._an_f ), b._cui, b._den, b._adresa, b._telefon, b._regCom,
               b._caen, numar( b._bifaMC, b._bifaMC_f ), numar( b._bifaDD, b._bifaDD_f ), b._tipBIL, numar( b._codTT, b._codTT_f ),
               numar( b._codJJ, b._codJJ_f ), numar( b._codPP, b._codPP_f ), b._nume_admin, b._nume_intocmit,
               numar( b._calit_intocmit, b._calit_intocmit_f ), b._nri_intocmit, b._den_audi, b._nr_audi,
               numar( b._cif_audi, b._cif_audi_f ), numar( b._totalPlata_A, b._totalPlata_A_f ) );
      _cui = b._cui;
      _an = b._an_f;
      _luna = b._luna_f;
   }

   //=====================================================
   public void insertF10( F10 f )
   {
      executa( "insert into f10 (id_dec, f10_3702, f10_1302, f10_1802, f20_6301, f20_6401, total_datorii, profit_pierdere)"
               + " values (?,?,?,?,?,?,?,?)",
               _decId, numar( f._F10_3702, f._F10_3702_f ), numar( f._F10_1302, f._F10_1302_f ), numar( f._F10_1802, f._F10_1802_f ),
               numar( f._F20_6301, f._F20_6301_f ), numar( f._F20_6401, f._F20_6401_f ), f._total_datorii, f._profit_pierdere );
   }

   /** Citeste din registru_declaratii daca declaratia are PDF (_existaPDF) si intoarce numele fisierelor arhivate.
    * @return cui_an_luna ale declaratiei scrise
    */
   public String validariFinale()
   {
      try( PreparedStatement st = _conn.prepareStatement( "select exista_pdf from registru_declaratii where id_dec = ?" ) )
      {
         st.setLong( 1, _decId );
         ResultSet rs = st.executeQuery();
         _existaPDF = rs.next() ? rs.getString( 1 ) : null;
      }
      catch( SQLException e )
      {
         throw new IllegalStateException( e );
      }
      return _cui + "_" + _an + "_" + _luna;
   }

   //=====================================================
   // commit cand declaratia nu are erori, altfel rollback
   public void endDeclaratie( int gravity )
   {
      termina( gravity == 0 );
   }

}

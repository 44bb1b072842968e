package renvonix.v4;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;
import dec.Params;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import renvonix.Parameters;

// clasa implementand operatiile specifice declaratiei: creare obiecte corespunzatoare tagurilor, validare taguri
// si finalizare declaratie
public class ValidatorImpl extends DECValidatorRoot
{
   final static String DEC_NAMESPACE = "mfp:anaf:dgti:s1034:declaratie:v5";

   //------
   // ID-uri interne (unice pentru fiecare tag din declaratie)
   static final int ID_BILANT1034 = 0 ;
   static final int ID_F10 = 1 ;
   static final int ID_F20 = 2 ;
   static final int ID_F30 = 3 ;

   /** tabelul cu specificatiile de taguri (doar pentru functionare parser de tip SAX) */
   private static DECTag[] _taguri =
   {
      new DECTag( "Bilant1034" , ID_BILANT1034 , 1 ,  1 , true ) ,
      new DECTag( "F10" , ID_F10 , 1 ,  1 , false ) ,
      new DECTag( "F20" , ID_F20 , 0 ,  1 , false ) ,
      new DECTag( "F30" , ID_F30 , 1 ,  1 , false )
   } ;
   /** relatiile de precedenta intre taguri, codate cu functiile DECValidatorRoot.start(), -startStart(), -startEnd(), -endEnd(), -endStart()
    * (doar pentru functionare parser de tip SAX)
    */
   private static long _tabelPrecedenta[] = {
      start( ID_BILANT1034 ),
      startStart( ID_F10, ID_BILANT1034 ),
      startEnd( ID_F20, ID_F10 ),
      startEnd( ID_F30,ID_F10),
      startEnd( ID_F30,ID_F20),
      endEnd( ID_BILANT1034 , ID_F30),
      endStart( ID_F10, ID_F10  ) ,
      endStart( ID_F20, ID_F20  ) ,
      endStart( ID_F30, ID_F30  )
   } ;

   // obiectul database pentru scriere in baza de date a informatiilor din declaratia curenta
   private DbAccessImpl  _dbObj = null;

   // referintele obiectelor asociate tagurilor
   Bilant1034 _Bilant1034 = null;
   F10 _F10 = null;
   boolean _existsF20 ;

   /** Constructorul; in parametru se trimit tabelele de reguli specifice declaratiei
    */
   public ValidatorImpl()
   {
      // The tag table and precedence table must use the same ID_XXX values that validareStartTag
      // and validareEndTag switch on.
      init( _taguri, _tabelPrecedenta, DEC_NAMESPACE );
   }

   /** Initializari document: creeaza obiectele tagurilor la primul document, altfel reia parametrii.
    */
   public void initializareDocument()
   {
      // Tag objects are built once and reused for each document; later documents only reload
      // parameters, so per-declaration state must be reset by initialization().
      if( _Bilant1034 == null )
      {
         _Bilant1034 = new Bilant1034( this , null );
         _F10 = new F10( this , _Bilant1034 );
      }
      else
      {
         _Bilant1034.setParams();
         _F10.setParams();
      }
   }

   /** Completeaza infoDeclaratie din valorile tagurilor (doar cand nu se lucreaza cu DB).
    */
   public void finalizareDocument( Info info )
   {
      Parameters.Nomen entry = new Parameters.Nomen();
      int index = 0 ;
      String text = null;

      // When writing to the database the info fields are not filled from the XML tags.
      if( _dbObj != null ) return; // in db: ignor campurile din tagurile XML
      // fill in info-declaratie our simple fields (using setValue(tagmane));

      info._tipPerioada  = "L"; // ( Lunar )
      info._luna         = adjustString( _Bilant1034._luna  );
      info._perioada     = adjustString( _Bilant1034._luna  );
      info._an           =  adjustString( _Bilant1034._an  );

      // daca suntem in mod de EXTRAGERE valori (XML -> DB), ma opresc aici
      if( _extractValuesFlag != 0 )
         return;
      info._cif                  =   adjustString( _Bilant1034._cui  );
      info._denumire             =   adjustString( _Bilant1034._den  );
      info._adresa               =   adjustString( _Bilant1034._adresa  );
      info._telefon              =   adjustString( _Bilant1034._telefon );
      info._numeDeclar           =   adjustString( _Bilant1034._nume_admin );
      info._prenumeDeclar        =   adjustString( _Bilant1034._nume_intocmit );
      entry._code = (int)_Bilant1034._calit_intocmit_f;
      // binarySearch needs _nomenCalits sorted by the same ordering used for entry; on a miss only
      // the numeric code is written.
      index  = Arrays.binarySearch( _Bilant1034._params._nomenCalits, entry );

      if ( index < 0 ) text = Long.toString( _Bilant1034._calit_intocmit_f );
      else text = Long.toString( _Bilant1034._calit_intocmit_f ) + " - " + _Bilant1034._params._nomenCalits[index]._name;
      info._functieDeclar = adjustString( text );
      info._sumaControl =  adjustString( _Bilant1034._totalPlata_A );
      // campurile speciale
      info.setValue( "regCom" ,  adjustString( _Bilant1034._regCom )  );
      info.setValue( "caen" ,  adjustString( _Bilant1034._caen ) );
      info.setValue( "bifaMC" ,  adjustString( _Bilant1034._bifaMC ) );
      info.setValue( "bifaDD", adjustString( _Bilant1034._bifaDD ) );
      info.setValue( "tipBIL" ,  adjustString( _Bilant1034._tipBIL ) );

      entry._code = (int)_Bilant1034._codPP_f;
      index  = Arrays.binarySearch( _Bilant1034._params._nomenProps, entry );

      if ( index < 0 ) text = Long.toString( _Bilant1034._codPP_f );
      else text = Long.toString( _Bilant1034._codPP_f ) + " - " + _Bilant1034._params._nomenProps[index]._name;
      info.setValue( "codPP" ,  adjustString( text )  );
      info.setValue( "calit_intocmit" ,  adjustString( _Bilant1034._calit_intocmit )  );
      info.setValue( "nri_intocmit" ,  adjustString( _Bilant1034._nri_intocmit )  );
      info.setValue( "total_datorii" ,  adjustString( Long.toString( _F10._total_datorii ) )  );
      info.setValue( "profit_pierdere" ,  adjustString( Long.toString( _F10._profit_pierdere ) )  );

   }

   /** Returnarea obiectului database (aici specializat)
    * @return obiectul de acces la DB creat
    */
   protected DECDbAccessRoot getDbAccess()
   {
      _dbObj = new DbAccessImpl();
      return _dbObj ;
   }
   
   private static String padPath( String path ){
      if(path != null && !path.endsWith("/") && !path.endsWith("\\") )
         path += File.separator;
      return path;
   }
   
   // copiaza fisierul; intoarce null la succes, altfel mesajul erorii
   private String copyFile( String in, String out ){
      try( FileInputStream pdf_contribuabil=new FileInputStream( in );
           FileOutputStream pdf_copiat=new FileOutputStream( out ) ){
         byte []buf = new byte[1024];
         int i = 0;
         while((i=pdf_contribuabil.read(buf))!=-1){
            pdf_copiat.write(buf, 0, i);
         }
      }
      catch( Throwable e ){
         return e.toString();
      }
      return null;
   }

   /** Implementarea: la fiecare tag de start, verifica atributele cu functiile nextAttributeXXX() si incarca structurile de date
    * @param index ID-ul tagului parsat
    * @return 0
    */
   public int validareStartTag ( int index )
   {
      switch( index )
      {
         case ID_F20:
        	 _existsF20 = true;
        	 _F10.checkTag(1);
            break;
         case ID_F10:
            _F10.initialization();
            _F10.checkTag(0);
            break;
         case ID_BILANT1034:
            _existsF20 = false;
            _Bilant1034.initialization();
            _Bilant1034.checkTag( Bilant1034.ID_INT_BILANT1034 );
            // Value 1 is raised to 2 after Bilant1034 is read, so later tags are not handled as if
            // the first pass were still running.
            if( _extractValuesFlag == 1 ) _extractValuesFlag = 2; // stop validare!
            break;
         case ID_F30:
        	 _F10.checkTag(2);
            break;
      }
      return 0 ;
   }

   //--------------------------------------------------------------------------------

   /** Implementarea: la tagul de END, apeleaza agregarile; la sfarsitul declaratiei scrie in DB si copiaza PDF/ZIP.
    */
   public int validareEndTag( int index )
   {
      String pathSou = null;
      String pathDest = null;
      String savePdf = null;
      long id = 0;
      String cuiLsd = null;
      String fileName = null;
      String existaPDF = null;
      switch( index )
      {
         case ID_BILANT1034:
            _F10.finalChecks();
            _Bilant1034.aggregation( Bilant1034.ID_INT_BILANT1034 );
            if( _writeDB ) _dbObj.insertBilant1034( _Bilant1034 );
            if ( _writeDB ) _dbObj.insertF10 ( _F10 );
            if( _writeDB )
            {
               fileName = _dbObj.validariFinale();
               existaPDF = _dbObj._existaPDF;
            }
            
            //verificam daca exista pdf pe disk
            if( _writeDB )
            {
              id = _info._decId;
              // Takes the last two characters of cui as a folder name; a cui shorter than two
              // characters throws here.
              cuiLsd = _Bilant1034._cui.substring( _Bilant1034._cui.length() - 2 );
              pathSou = Params.getProperty( "sursaaixPath" );
              pathSou = Params.establishPath( pathSou, id, ".pdf" ); 
              // Destination is base path, then S1034, then the last two cui digits, each joined
              // with a separator if one is missing.
              pathDest = padPath( padPath( padPath( Params.getProperty( "bilantpdfPath_2016" ) ) + "s1034".toUpperCase() ) + cuiLsd );
              pathDest = Params.establishPath( pathDest, 0, null ) + fileName + ".pdf";

              //daca exista ambele cai
              if( pathSou != null && new File(pathSou).exists() && pathDest != null )
              {
                 // An existing destination is removed first so the copy replaces it rather than
                 // adding to it.
                 if( new File(pathDest).exists() )
                  new File(pathDest).delete();
                 String rez = copyFile(pathSou, pathDest);
                 //intoarcem eroarea de la copiere
                 if( rez != null ){
                  addError( 3, "", "", fillParams( "eroare copiere sursa PDF (@0@) la destinatie PDF (@1@): @2@", new Object[]{ pathSou, pathDest, rez } ), 3);
                  break;
                 }
                 savePdf = pathDest;
              
                 //sursa ZIP doar daca exista pdf si pe disk
                 if( existaPDF != null && existaPDF.equals("D") ){
                  // The ZIP source folder is id modulo 100, padded to two digits; for example id
                  // 1207 gives folder 07.
                  pathSou = padPath( padPath( Params.getProperty( "sursaZipPath" ) ) + ( (id%100) < 10 ? "0" :"")+ Long.toString(id%100) );
                  pathSou = Params.establishPath( pathSou, id, ".zip" );
                  pathDest = padPath( padPath( padPath( Params.getProperty( "bilantPath_2016" ) ) + "s1034".toUpperCase() ) + cuiLsd );
                  pathDest = Params.establishPath( pathDest, 0, null ) + fileName + ".zip";
                  if( pathSou != null && new File(pathSou).exists() && pathDest != null )
                  {
                   if( new File(pathDest).exists() )
                     new File(pathDest).delete();
                     rez = copyFile(pathSou, pathDest);
                     if( rez != null ){
                        addError( 3, "", "", fillParams( "eroare copiere sursa ZIP (@0@) la destinatie ZIP (@1@): @2@", new Object[]{ pathSou, pathDest, rez } ), 3);
                        // When the ZIP step fails, the PDF already copied is removed so no PDF is
                        // left without its archive.
                        new File(savePdf).delete();
                        break;
                     }
                     else// stergem arhiva din sursa
                        new File(pathSou).delete();
                  }
                  else{
                     addError( 3, "", "", fillParams( "cale sursa ZIP (@0@) sau cale destinatie ZIP (@1@) necompletate sau incorecte", new Object[]{ pathSou, pathDest } ), 3);
                     new File(savePdf).delete();
                  }
                  // This break leaves the switch, so the outer break below is reached only when
                  // existaPDF is not D.
                  break;
                  }
              }
              else{
                 addError( 3, "", "", fillParams( "cale sursa PDF (@0@) sau cale destinatie PDF (@1@) necompletate sau incorecte", new Object[]{ pathSou, pathDest } ), 3);
                 break;
              }
            }
            break;
         case ID_F10:
            _F10.aggregation( 0 );
            break;
         case ID_F20:
        	 _F10.aggregation( 1 );
        	 break;
         case ID_F30:
        	_F10.aggregation( 2 );
            break;
      }
      return 0;
   }

   /** Finalizarea declaratiei in DB.
    */
   protected void endDeclaratie( int gravity )
   {
      _dbObj.endDeclaratie( gravity );

   }

}

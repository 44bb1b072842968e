/*
 * Drives Start.run the way a command line would, capturing its return code and printed output,
 * then checks the summary, the message of each broken rule and, in write mode, the rows and
 * archived files it leaves. Each declaration is built from one v8 sample by switching its
 * namespace version and patching it with regex replacements. Write-mode tests need the system
 * property db.url, and optionally db.user. They clear their rows with sterge before and after each
 * run, so reruns start from empty tables.
 */
package dec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/** The jobs of the validators, run through the start as a user runs them. */
class StartTest {

	/**
	 * A fresh directory for each test holds the patched files, the settings and every archive
	 * folder.
	 */
	@TempDir
	Path dir;

	/**
	 * Return code and output of the last run; each call of run overwrites both.
	 */
	int rc;
	String out;

	/** The sample declaration under namespace v{ns}, with the first match of each regex replaced. */
	Path fisier(int ns, String... regexAndReplacement) throws Exception {
		// Every version starts from the same v8 content with only the namespace rewritten, so
		// fisier(5) yields the sample under declaratie:v5.
		String xml = Files.readString(Path.of("samples/s1034_v8.xml")).replace("declaratie:v8", "declaratie:v" + ns);
		// Pairs are applied in order, each to its first match only, so a later regex sees the
		// earlier replacements; an odd count of arguments throws for the missing replacement.
		for (int i = 0; i < regexAndReplacement.length; i += 2)
			xml = xml.replaceFirst(regexAndReplacement[i], regexAndReplacement[i + 1]);
		// A unique name per call, so two files made in one test do not overwrite each other.
		Path file = Files.createTempFile(dir, "s1034", ".xml");
		return Files.writeString(file, xml);
	}

	void run(Object... args) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		String[] words = new String[args.length];
		// Every argument goes through toString, so ids and Paths can be passed as they are.
		for (int i = 0; i < args.length; i++)
			words[i] = args[i].toString();
		rc = Start.run(words, new PrintStream(bytes, true, "UTF-8"));
		// Decoded with the same charset the PrintStream encoded with.
		out = bytes.toString("UTF-8");
	}

	@Test
	void declaratieCorectaDaSumarulFaraErori() throws Exception {
		run("samples/s1034_v8.xml");
		assertEquals(0, rc, out);
		assertFalse(out.contains("eroare"), out);
		assertTrue(out.contains("cif = 12345674"), out);
		assertTrue(out.contains("functieDeclar = 12 - Contabil sef"), out);
		assertTrue(out.contains("codPP = 21 - Societati comerciale cu capital integral privat autohton"), out);
		// 45000 is the sum of the two debt rows, which finalChecks computes.
		assertTrue(out.contains("total_datorii = 45000"), out);
	}

	@Test
	void extragereaDaDoarPerioada() throws Exception {
		// an unknown CAEN code, an attribute that no reader asks for and no F30: none is read
		run("-e", fisier(8, "caen=\"4711\"", "caen=\"9999\" x=\"1\"", "<F30/>", ""));
		assertEquals(0, rc, out);
		assertFalse(out.contains("eroare"), out);
		assertTrue(out.contains("luna = 6") && out.contains("an = 2019"), out);
		// Extraction stops once the period has been read, so later summary fields such as cif are
		// never printed.
		assertFalse(out.contains("cif"), out);
	}

	/**
	 * Each row gives the namespace version, a regex, its replacement ('' deletes the match) and
	 * text the output must contain. The F20 row uses $1 to move F30 before F20. The v9 row's ^ to
	 * '' changes nothing, leaving only the unknown namespace.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"8 | luna=\"6\"              | luna=\"5\"                    | eroare luna:",
			"5 | an=\"2019\"             | an=\"2015\"                   | eroare an:",
			"8 | regCom=\"[^\"]*\"       | ''                            | eroare regCom:",
			"7 | regCom=\"[^\"]*\"       | regCom=\"  \"                | eroare regCom: atributul regCom (null) lipseste",
			"8 | cui=\"12345674\"        | cui=\"12345675\"              | eroare cui:",
			"8 | caen=\"4711\"           | caen=\"9999\"                 | eroare caen:",
			"2 | caen=                   | den_audi=\"Audit SRL\" caen=  | eroare den_audi:",
			"8 | <F30/>                  | <F30 x=\"1\"/>                | eroare x:",
			"8 | (<F20[^>]*>)\\s*<F30/>  | <F30/>$1                      | eroare precedenta:",
			"8 | <F30/>                  | ''                            | tagul F30 lipseste",
			"8 | codJJ=\"12\"            | codJJ=\"13\"                  | eroare R14.1:",
			"8 | bifaMC=\"0\"            | bifaMC=\"1\"                  | eroare R14.2:",
			"8 | totalPlata_A=\"200\"    | totalPlata_A=\"300\"          | eroare R20: totalPlata_A (300) = F10_3702",
			"3 | totalPlata_A=\"200\"    | totalPlata_A=\"300\"          | eroare R23:",
			"9 | ^                       | ''                            | namespace necunoscut: mfp:anaf:dgti:s1034:declaratie:v9" })
	void regulileDeclaratiei(int ns, String regex, String replacement, String eroare) throws Exception {
		run(fisier(ns, regex, replacement));
		// Every rule here is reported with gravity 1, which becomes the return code.
		assertEquals(1, rc, out);
		assertTrue(out.contains(eroare), out);
	}

	@ParameterizedTest
	@ValueSource(ints = { 2, 3, 4, 5, 6, 7, 8 })
	void fiecareVersiuneCalculeazaTotalurile(int ns) throws Exception {
		run(fisier(ns));
		assertEquals(0, rc, out);
		// 7500 is the net profit of 8000 minus the net loss: F20_6301 minus F20_6401.
		assertTrue(out.contains("total_datorii = 45000") && out.contains("profit_pierdere = 7500"), out);
		// Removing the F20 tag takes the other branch of finalChecks, which leaves the debts at
		// 45000 and sets the profit to 0.
		run(fisier(ns, "<F20[^>]*>", ""));
		assertEquals(0, rc, out);
		assertTrue(out.contains("total_datorii = 45000") && out.contains("profit_pierdere = 0"), out);
	}

	// ------------------------------------------------------------------ write mode

	Path setari() throws Exception {
		// Every output path points into the temporary directory; no db.password line is written.
		String settings = "db.url=" + System.getProperty("db.url") + "\ndb.user=" + System.getProperty("db.user", "s1034")
				+ "\nsursaaixPath=" + dir.resolve("aix") + "\nsursaZipPath=" + dir.resolve("zip")
				+ "\nbilantpdfPath_2016=" + dir.resolve("pdf") + "\nbilantPath_2016=" + dir.resolve("arhiva") + "\n";
		return Files.writeString(dir.resolve("setari.properties"), settings);
	}

	static Connection db() throws SQLException {
		return DriverManager.getConnection(System.getProperty("db.url"), System.getProperty("db.user", "s1034"), null);
	}

	/** Runs one statement with the values set on its ? marks; returns the rows it changed. */
	static int executa(String sql, Object... values) throws SQLException {
		// Each call uses its own connection, which commits at once under JDBC's default
		// autocommit.
		try (Connection c = db(); PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				st.setObject(i + 1, values[i]);
			return st.executeUpdate();
		}
	}

	/** Empties the rows of declaration id and returns how many bilant1034 and f10 rows it had. */
	static int sterge(long id) throws SQLException {
		// Only the bilant1034 and f10 deletions are counted, so a fully written declaration
		// returns 2.
		int n = executa("delete from bilant1034 where id_dec = ?", id);
		n += executa("delete from f10 where id_dec = ?", id);
		executa("delete from registru_declaratii where id_dec = ?", id);
		return n;
	}

	/** The source PDF that v4 archives for declaration id. */
	Path pdf(long id) throws Exception {
		Files.createDirectories(dir.resolve("aix"));
		// The content names the id, so the archived copy can be checked byte for byte.
		return Files.writeString(dir.resolve("aix/" + id + ".pdf"), "pdf " + id);
	}

	@ParameterizedTest
	@ValueSource(ints = { 2, 3, 4, 5, 6, 7, 8 })
	void scriereaPastreazaValorileFisierului(int ns) throws Exception {
		// One id per version, from 102 to 108.
		long id = 100 + ns;
		sterge(id);
		pdf(id);
		// Write mode: -db, the declaration id, -p with the settings file, then the declaration.
		run("-db", "-id", id, "-p", setari(), fisier(ns));
		assertEquals(0, rc, out);
		assertTrue(out.contains("declaratia " + id + " a fost scrisa (commit)"), out);
		try (Connection c = db(); PreparedStatement st = c.prepareStatement("select b.cui, b.caen, b.an, b.codpp,"
				+ " b.totalplata_a, f.f10_3702, f.f20_6301, f.total_datorii, f.profit_pierdere"
				+ " from bilant1034 b join f10 f using (id_dec) where id_dec = ?")) {
			st.setLong(1, id);
			ResultSet rs = st.executeQuery();
			assertTrue(rs.next());
			// The expected values follow the column order of the select above.
			assertEquals("12345674 4711 2019 21 200 200 8000 45000 7500", rs.getString(1) + " " + rs.getString(2) + " "
					+ rs.getInt(3) + " " + rs.getInt(4) + " " + rs.getLong(5) + " " + rs.getLong(6) + " " + rs.getLong(7)
					+ " " + rs.getLong(8) + " " + rs.getLong(9));
		}
		// Exactly one bilant1034 row and one f10 row were written.
		assertEquals(2, sterge(id));
	}

	@Test
	void oDeclaratieCuEroriNuScrieNimic() throws Exception {
		sterge(90);
		run("-db", "-id", 90, "-p", setari(), fisier(8, "codJJ=\"12\"", "codJJ=\"13\""));
		assertEquals(1, rc, out);
		assertTrue(out.contains("eroare R14.1:") && out.contains("declaratia 90 nu a fost scrisa (rollback)"), out);
		// The rollback left no row to delete.
		assertEquals(0, sterge(90));
	}

	@Test
	void v4ArhiveazaPdfSiZip() throws Exception {
		long id = 1207;
		sterge(id);
		executa("insert into registru_declaratii values (?, ?)", id, "D");
		pdf(id);
		Path zip = Files.createDirectories(dir.resolve("zip/07")).resolve(id + ".zip");
		Files.writeString(zip, "zip");
		run("-db", "-id", id, "-p", setari(), fisier(5));
		assertEquals(0, rc, out);
		// The archived name is built from cif, year and month: 12345674_2019_6.
		assertEquals("pdf 1207", Files.readString(dir.resolve("pdf/S1034/74/12345674_2019_6.pdf")));
		assertEquals("zip", Files.readString(dir.resolve("arhiva/S1034/74/12345674_2019_6.zip")));
		// The zip is moved, not copied.
		assertFalse(Files.exists(zip));
		assertEquals(2, sterge(id));
	}

	@Test
	void v4FaraPdfSursaNuScrieNimic() throws Exception {
		sterge(1208);
		run("-db", "-id", 1208, "-p", setari(), fisier(5));
		assertEquals(1, rc, out);
		assertTrue(out.contains("cale sursa PDF (" + dir.resolve("aix/1208.pdf")), out);
		assertTrue(out.contains("necompletate sau incorecte") && out.contains("nu a fost scrisa (rollback)"), out);
		// The missing source PDF rolls back the whole declaration, so nothing was written.
		assertEquals(0, sterge(1208));
	}
}

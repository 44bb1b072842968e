package renvonix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The nomenclatures that every version checks the declaration against, loaded from the data files
 * in renvonix/ (one entry a line: the code, then its name).
 */
public class Parameters {

	/** An entry of a nomenclature, ordered by code so that Arrays.binarySearch can find it. */
	public static class Nomen implements Comparable<Nomen> {
		public int _code;
		public String _name;

		@Override
		public int compareTo(Nomen other) {
			return Integer.compare(_code, other._code);
		}
	}

	/** CAEN Rev. 2 class codes (caen). */
	public Set<String> _coduriCaen = coduri("caen.txt");
	/** Balance-sheet types (tipBIL). */
	public Set<String> _tipBil = coduri("tipBIL.txt");
	/** County codes (codTT). */
	public Set<String> _listaCodJud = coduri("codTT.txt");
	/** Ownership-form codes (codPP), and the same entries with their names, sorted by code. */
	public Set<String> _nomenProp = coduri("codPP.txt");
	public Nomen[] _nomenProps = nomen("codPP.txt");
	/** Preparer-quality codes (calit_intocmit), and the same entries with their names, sorted by code. */
	public Set<String> _nomenCalit = coduri("calit_intocmit.txt");
	public Nomen[] _nomenCalits = nomen("calit_intocmit.txt");

	public int _indexOfPair;

	private static List<String[]> citeste(String file) {
		List<String[]> entries = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Parameters.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;)
				if (!line.isBlank())
					entries.add(line.trim().split("\\s+", 2));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return entries;
	}

	private static Set<String> coduri(String file) {
		Set<String> codes = new HashSet<>();
		for (String[] entry : citeste(file))
			codes.add(entry[0]);
		return codes;
	}

	private static Nomen[] nomen(String file) {
		List<String[]> entries = citeste(file);
		Nomen[] list = new Nomen[entries.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = new Nomen();
			list[i]._code = Integer.parseInt(entries.get(i)[0]);
			list[i]._name = entries.get(i)[1];
		}
		Arrays.sort(list);
		return list;
	}
}

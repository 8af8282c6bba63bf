package solnerel.generation.combination.myPairWise;

import solnerel.controller.ControlSolnerel;
import solnerel.generation.combination.MyAlgoritm;
import solnerel.generation.gui.IVersionerWindow;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Pair wise: every pair of elements that may go together (they share no tag) is in at least one
 * version. Greedy: a combination starts with the element with most pairs still to cover (its
 * npares) and takes, up to the order (at least 2), the compatible element that covers most new
 * pairs with those already in it. An element that may join none is mounted alone.
 */
public class MyPairWise extends MyAlgoritm {

	public MyPairWise(Enumeration<?> enumeration, IVersionerWindow window, ControlSolnerel c) {
		super(enumeration, window, c);
	}

	public Vector<Combination> getCombinations(Vector<Element> set) throws Exception {
		int n = set.size();
		int tam = Math.max(orden, 2);
		boolean[][] pendiente = new boolean[n][n];
		for (int i = 0; i < n; i++)
			set.get(i).setNpares(0);
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				if (set.get(i).isCompatible(set.get(j).getIncompatibilidades())) {
					pendiente[i][j] = true;
					pendiente[j][i] = true;
					set.get(i).setNpares(set.get(i).getNpares() + 1);
					set.get(j).setNpares(set.get(j).getNpares() + 1);
				}
			}
		}
		Vector<Combination> combs = new Vector<Combination>();
		boolean[] usado = new boolean[n];
		while (true) {
			int a = -1;
			for (int i = 0; i < n; i++)
				if (set.get(i).getNpares() > 0 && (a == -1 || set.get(i).getNpares() > set.get(a).getNpares()))
					a = i;
			if (a == -1)
				break;
			Combination b = new Combination();
			Vector<Integer> enB = new Vector<Integer>();
			b.add(set.get(a));
			enB.add(a);
			while (enB.size() < tam) {
				int mejor = -1, mejorGanancia = 0;
				for (int c = 0; c < n; c++) {
					if (enB.contains(c) || !set.get(c).isCompatible(b.getIncompatibilidades()))
						continue;
					int ganancia = 0;
					for (int m : enB)
						if (pendiente[c][m])
							ganancia++;
					if (ganancia > mejorGanancia) {
						mejor = c;
						mejorGanancia = ganancia;
					}
				}
				if (mejor == -1)
					break;
				b.add(set.get(mejor));
				enB.add(mejor);
			}
			for (int x : enB) {
				usado[x] = true;
				for (int y : enB) {
					if (x < y && pendiente[x][y]) {
						pendiente[x][y] = false;
						pendiente[y][x] = false;
						set.get(x).setNpares(set.get(x).getNpares() - 1);
						set.get(y).setNpares(set.get(y).getNpares() - 1);
					}
				}
			}
			combs.add(b);
			log("Find combination " + combs.size());
		}
		for (int i = 0; i < n; i++) {
			if (!usado[i]) {
				Combination b = new Combination();
				b.add(set.get(i));
				combs.add(b);
			}
		}
		return combs;
	}
}

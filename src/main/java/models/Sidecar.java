/*
 * Gson fills edges from the "edges" key; each Edge wraps one item's Media.
 */
package models;

import java.util.List;

/** {@code edge_sidecar_to_children}: the items of a multi-item Instagram post. */
public class Sidecar {
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}

/*
 * Gson fills node from the JSON key "node", which matches the field name.
 */
package models;

/** One item of a multi-item Instagram post. */
public class Edge {
    private InstagramResponse.Media node;

    public InstagramResponse.Media getNode() {
        return node;
    }
}

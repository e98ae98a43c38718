/*
 * Keeps an ordered list of links and looks them up by rel. Only the link list is serialized.
 */
package com.epages.ws.rs;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource with links. Its id is its self link.
 */
public class ResourceSupport {

    private final List<Link> links = new ArrayList<>();

    /**
     * Kept out of JSON, so the id is not written apart from the self link already in links.
     */
    @JsonIgnore
    public Link getId() {
        return getLink("self");
    }

    public void add(Link link) {
        links.add(link);
    }

    public void add(Iterable<Link> links) {
        links.forEach(this::add);
    }

    public boolean hasLinks() {
        return !links.isEmpty();
    }

    public boolean hasLink(String rel) {
        return getLink(rel) != null;
    }

    public List<Link> getLinks() {
        // This is the live list, so changes made through it change the resource.
        return links;
    }

    public void removeLinks() {
        links.clear();
    }

    public Link getLink(String rel) {
        // The first link with the rel wins. A null rel argument throws NullPointerException, and
        // links whose rel is null never match.
        return links.stream().filter(link -> rel.equals(link.getRel())).findFirst().orElse(null);
    }
}

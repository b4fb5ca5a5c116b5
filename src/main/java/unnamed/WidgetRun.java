/*
 * Base for one orientation of a layout widget in a dependency-graph solver; each run owns start
 * and end position nodes plus a DimensionNode for its size. Static helpers map a widget anchor to
 * the matching node of the widget it targets, and the connect methods link nodes in both
 * directions. applyResolved turns two resolved anchor targets into a size chosen by matchType, and
 * then into a start and an end position.
 */
package unnamed;

public abstract class WidgetRun implements GraphDependency {
    public LayoutWidget widget;
    /**
     * Holds this run's size once it is resolved; getResolvedSize reads an unresolved size as 0.
     */
    public final DimensionNode dependencyNode = new DimensionNode(this);
    public int resolvedOffset = 0;
    public boolean resolved = false;
    public final GraphNode start = new GraphNode(this);
    public final GraphNode end = new GraphNode(this);
    public int runType = 1;
    public int dimensionBehaviour;
    public WidgetRunGroup dimensionState;
    public int matchType;

    // Acciones exclusivas para WidgetRun.
    public abstract void applyToWidget();

    public abstract void buildGraph();

    public abstract boolean isResolved();

    public abstract void resolveDependencies();
    // END Acciones exclusivas para WidgetRun.

    public WidgetRun(LayoutWidget layoutWidget) {
        this.widget = layoutWidget;
    }

    /**
     * Links in both directions: node lists target among its targets, target lists node among its
     * dependencies, and the margin is stored on node.
     */
    public static void connect(GraphNode node, GraphNode target, int i) {
        node.targets.add(target);
        node.margin = i;
        target.dependencies.add(node);
    }

    /**
     * Maps the ordinal of the target anchor's type to a node. Ordinals 1 and 3 give the horizontal
     * run's start and end, 2 and 4 give the vertical run's start and end, and 5 gives the vertical
     * baseline. A missing target or any other ordinal gives null.
     */
    public static GraphNode getTargetNode(WidgetAnchor anchor) {
        WidgetAnchor target = anchor.target;
        if (target == null) {
            return null;
        }

        LayoutWidget owner = target.owner;
        int p = MapUtils.ordinal(target.type);
        if (p == 1) {
            return owner.horizontalRun.start;
        }
        if (p == 2) {
            return owner.verticalRun.start;
        }
        if (p == 3) {
            return owner.horizontalRun.end;
        }
        if (p == 4) {
            return owner.verticalRun.end;
        }
        if (p != 5) {
            return null;
        }
        return owner.verticalRun.baseline;
    }

    /**
     * Like getTargetNode, but the run is chosen by i: 0 for horizontal, otherwise vertical.
     * Ordinals 1 or 2 map to start, 3 or 4 map to end, and anything else maps to null.
     */
    public static GraphNode getNodeFor(WidgetAnchor anchor, int i) {
        WidgetAnchor target = anchor.target;
        if (target == null) {
            return null;
        }

        LayoutWidget owner = target.owner;
        WidgetRun widgetRun = i == 0 ? owner.horizontalRun : owner.verticalRun;
        int p = MapUtils.ordinal(target.type);
        if (p == 1 || p == 2) {
            return widgetRun.start;
        }
        if (p == 3 || p == 4) {
            return widgetRun.end;
        }
        return null;
    }

    /**
     * Besides the plain link, node also targets this run's size node and records i as marginFactor
     * and dimensionNode as marginDimension; dimensionNode lists node as a dependency.
     */
    public final void connectWithDimension(GraphNode node, GraphNode target, int i, DimensionNode dimensionNode) {
        node.targets.add(target);
        node.targets.add(this.dependencyNode);
        node.marginFactor = i;
        node.marginDimension = dimensionNode;
        target.dependencies.add(node);
        dimensionNode.dependencies.add(node);
    }

    /**
     * When i2 is 0 the value is clamped against the width bounds, otherwise against the height
     * bounds. For example, minWidth 50, maxWidth 0 and i 30 give 50, while maxWidth 100 and i 150
     * give 100.
     */
    public final int clampDimension(int i, int i2) {
        int min;
        LayoutWidget layoutWidget = this.widget;
        if (i2 == 0) {
            int max = Math.max(layoutWidget.minWidth, i);
            int i4 = layoutWidget.maxWidth;
            if (i4 > 0) {
                max = Math.min(i4, i);
            }
            if (max != i) {
                i = max;
            }
            return i;
        } else {
            int max2 = Math.max(layoutWidget.minHeight, i);
            int i6 = layoutWidget.maxHeight;
            if (i6 > 0) {
                max2 = Math.min(i6, i);
            }
            if (max2 != i) {
                min = max2;
            } else {
                min = i;
            }
            return min;
        }
    }

    public long getResolvedSize() {
        DimensionNode dimensionNode = this.dependencyNode;
        if (dimensionNode.resolved) {
            return dimensionNode.value;
        }
        return 0L;
    }

    public final void applyResolved(WidgetAnchor startAnchor, WidgetAnchor endAnchor, int i) {
        WidgetRun widgetRun;
        WidgetRun widgetRun2;
        GraphNode targetNode = getTargetNode(startAnchor);
        GraphNode targetNode2 = getTargetNode(endAnchor);
        // Nothing is placed until both anchor targets have positions.
        if (!targetNode.resolved || !targetNode2.resolved) {
            return;
        }
        boolean z = false;
        // d and d2 are the inner edges after margins, and i2 is the space between them. For
        // example, targets 0 and 300 with margins 10 and 20 give d 10, d2 280 and i2 270.
        int d = startAnchor.getMargin() + targetNode.value;
        int d2 = targetNode2.value - endAnchor.getMargin();
        int i2 = d2 - d;
        // A size is computed here only when it is still unresolved and dimensionBehaviour is 3;
        // otherwise a size resolved elsewhere is used as it stands.
        if (!this.dependencyNode.resolved && this.dimensionBehaviour == 3) {
            z = true;
        }
        if (z) {
            int i3 = this.matchType;
            // matchType 0 fills the span, clamped to the bounds.
            if (i3 == 0) {
                this.dependencyNode.resolve(clampDimension(i2, i));
            } else if (i3 == 1) {
                DimensionNode dimensionNode = this.dependencyNode;
                dimensionNode.resolve(Math.min(clampDimension(dimensionNode.wrapValue, i), i2));
            } else if (i3 == 2) {
                LayoutWidget layoutWidget = this.widget;
                LayoutWidget parent = layoutWidget.parent;
                if (parent != null) {
                    if (i == 0) {
                        widgetRun2 = parent.horizontalRun;
                    } else {
                        widgetRun2 = parent.verticalRun;
                    }
                    if (widgetRun2.dependencyNode.resolved) {
                        float f = i == 0 ? layoutWidget.widthPercent : layoutWidget.heightPercent;
                        DimensionNode dimensionNode2 = this.dependencyNode;
                        dimensionNode2.resolve(clampDimension((int) ((((float) widgetRun2.dependencyNode.value) * f) + 0.5f), i));
                    }
                }
            } else if (i3 == 3 && !(this.widget.horizontalRun.dimensionBehaviour == 3 && this.widget.horizontalRun.matchType == 3 && this.widget.verticalRun.dimensionBehaviour == 3 && this.widget.verticalRun.matchType == 3)) {
                LayoutWidget layoutWidget3 = this.widget;
                if (i == 0) {
                    widgetRun = layoutWidget3.verticalRun;
                } else {
                    widgetRun = layoutWidget3.horizontalRun;
                }
                DimensionNode dimensionNode3 = widgetRun.dependencyNode;
                if (dimensionNode3.resolved) {
                    float f2 = layoutWidget3.dimensionRatio;
                    if (i == 1) {
                        this.dependencyNode.resolve((int) ((((float) dimensionNode3.value) / f2) + 0.5f));
                    } else {
                        this.dependencyNode.resolve((int) ((f2 * ((float) dimensionNode3.value)) + 0.5f));
                    }
                }
            }
        }
        DimensionNode dimensionNode4 = this.dependencyNode;
        if (dimensionNode4.resolved) {
            // A size equal to the span pins start and end to the inner edges.
            if (dimensionNode4.value == i2) {
                this.start.resolve(d);
                this.end.resolve(d2);
                return;
            }
            LayoutWidget layoutWidget4 = this.widget;
            float f3 = i == 0 ? layoutWidget4.horizontalBias : layoutWidget4.verticalBias;
            // When both anchors target the same node, margins are dropped and the widget is
            // centred on that node with bias 0.5.
            if (targetNode == targetNode2) {
                d = targetNode.value;
                d2 = targetNode2.value;
                f3 = 0.5f;
            }
            // Free space is split by bias, with 0.5 added before the int cast to round. For
            // example, d 0, d2 200, size 100 and bias 0.3 give a start of 30 and an end of 130.
            this.start.resolve((int) ((((float) d) + 0.5f) + (((float) ((d2 - d) - this.dependencyNode.value)) * f3)));
            this.end.resolve(this.start.value + this.dependencyNode.value);
        }
    }
}

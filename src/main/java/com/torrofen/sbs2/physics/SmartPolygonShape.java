package com.torrofen.sbs2.physics;

import com.torrofen.sbs2.util.Geom2;
import com.torrofen.sbs2.util.Line2;
import com.torrofen.sbs2.util.Line2Pool;
import com.torrofen.sbs2.util.RTransform;
import com.torrofen.sbs2.util.Vector2;

/**
 * Polygon built from a fixed list of line and arc edges; edges are recomputed in world space from
 * initialEdges on every move or turn, so initialEdges must stay in body-local coordinates.
 */
public class SmartPolygonShape extends SmartShape {

	SmartEdgeDef initialEdges[]; // Начальный вариант полигона
	
	int edgeCount;
	SmartEdge edges[];
	// Z-префикс - это распределение по оси Z ставит в соответствие каждой координате, 
	// состоящей из пары <позиция на отрезке, номер отрезка>, значение от 0 до общего периметра полигона
	float startZ[]; // для каждого edges[i] - это значение z на пересечении edges[i-1] с edges[i]
	float endZ[]; // и это на пересечении edges[i] с edges[i+1]
	float length; // общий периметр

	public SmartPolygonShape(SmartEdgeDef edges[], float radius1, float radius2) {
		this.initialEdges = edges;
		this.radius = radius1;
		this.radius2 = radius2;
		
		this.edgeCount = initialEdges.length;
		this.edges = new SmartEdge[this.edgeCount];
		
		for (int i = 0; i < this.edgeCount; i++) {
			SmartEdgeDef e = initialEdges[i];
			if (e.radiusCenter == null) {
				this.edges[i] = new SmartEdge(e.vertex1.x, e.vertex1.y, e.vertex2.x, e.vertex2.y);
			} else {
				this.edges[i] = new SmartEdge(e.vertex1.x, e.vertex1.y, e.vertex2.x, e.vertex2.y, 
						e.radiusCenter.x, e.radiusCenter.y, e.type);
			}
			this.edges[i].pos = i;
		}
		
		// Генерация значений Z
		float lastZ = 0;
		this.startZ = new float[this.edgeCount];
		this.endZ = new float[this.edgeCount];
		// Edge i spans [startZ[i], endZ[i]) of the perimeter; e.g. lengths 3, 4, 5 give startZ {0,
		// 3, 7}, endZ {3, 7, 12} and length 12.
		for (int i = 0; i < this.edgeCount; i++) {
			this.startZ[i] = lastZ;
			lastZ += this.edges[i].getLength();
			this.endZ[i] = lastZ;
		}
		this.length = lastZ;

	}
	
	@Override
	public SmartShape clone() {		
		return new SmartPolygonShape(this.initialEdges, this.radius, this.radius2);
	}
	
	/**
	 * edgeZ is measured from the start of edge edgePos; no range check, so edgePos must be in [0,
	 * edgeCount).
	 */
	public float getShapeZ(int edgePos, float edgeZ){
		return startZ[edgePos] + edgeZ;
	}
	
	// переводит координату z полигона в координату на том ребре, где она лежит
	public float getEdgeZ(float z){
		// Linear scan, first edge whose endZ exceeds z; with lengths 3, 4, 5, z = 8 gives 8 - 7 =
		// 1 on edge 2.
		for (int i = 0; i < edgeCount; i++){
			if (z < endZ[i]) {
				return z - startZ[i];
			}
		}
		// z at or past the perimeter is returned unchanged, so callers should pass z through normZ
		// first.
		return z;
	}
	
	/**
	 * Wraps by a single perimeter only: with length 12, -3 gives 9 and 14 gives 2, but -15 stays
	 * -3.
	 */
	public float normZ(float z) {
		if (z < 0) z += this.length;
		else if (z >= this.length) z -= this.length;
		return z;
	}
	
	/**
	 * Values past the perimeter fall back to edge 0, matching the wrap of normZ.
	 */
	public SmartEdge getEdge(float z) {
		for (int i = 0; i < edgeCount; i++){
			if (z < endZ[i]) {
				return edges[i];
			}
		}
		return edges[0];
	}
	
	public SmartEdge getNearestEdge(Vector2 v) {
		if (edgeCount == 1) {
			return edges[0];
		}
		
		// Сначала находим ближайшую вершину:
		int edge2num = getNearestVertexNum(v);
		// Previous edge index with wraparound; adding edgeCount keeps the modulo non-negative when
		// edge2num is 0.
		int edge1num = (edgeCount + edge2num - 1) % edgeCount;
		// nearestVertexNum - это номер ребра, к которому принадлежит данная вершина

		// Теперь, если какое-то из ребер является дугой, 
		// то надо определить - с какой стороны расположен объект по отношению к дуге
		if (edges[edge2num].type == SmartEdgeDef.EdgeType.EDGE_ARC){
			// вершина принадлежит ребру 1
			SmartEdge e = edges[edge2num];
			// The side of the line from the arc centre through the shared vertex decides whether v
			// lies over the arc or over its neighbour.
			Line2 l = Line2Pool.obtain(e.radiusCenter, e.vertex1);
			boolean isL = l.calc(v) >= 0;
			Line2Pool.recycle(l);
			return isL ? e : edges[edge1num];
		} else if (edges[edge1num].type == SmartEdgeDef.EdgeType.EDGE_ARC){
			// вершина принадлежит ребру 2
			SmartEdge e = edges[edge1num];
			Line2 l = Line2Pool.obtain(e.radiusCenter, e.vertex2);
			boolean isR = l.calc(v) < 0;
			Line2Pool.recycle(l);
			return isR ? e : edges[edge2num];
		} else {
			System.out.println("ERROR: EdgeType.EDGE_ARC not found!");
			return edges[0];
		}

	}
	
	/**
	 * Only vertex1 of each edge is checked, since vertex2 of one edge is expected to be vertex1 of
	 * the next; the returned index is the edge starting at that vertex.
	 */
	private int getNearestVertexNum(Vector2 pos) {
		
		// проход по массиву краев
		final float INFINITY = 10000000f;
		// Points farther than sqrt(INFINITY) from every vertex leave the result at vertex 0.
		float minimumDistanse2 = INFINITY;
		int nearestVertexNum = 0;
		
		for (int i = 0; i < this.edgeCount; i++) {
			float dst2 = this.edges[i].vertex1.dst2(pos);

			if (dst2 < minimumDistanse2){
				minimumDistanse2 = dst2;
				nearestVertexNum = i;
			}
		}
		// nearestVertexNum - это номер ребра, к которому принадлежит вершина
		return nearestVertexNum;
	}	
	
	@Override
	public boolean isIntersected(Vector2 position, float relativeRadius) {
		// Не реализовано - считаем, что нигде не пересекается с полигоном
		return false;
	}

	@Override
	public void setBodyPosition(Vector2 position) {
		// константный угол и новые значения центров
		
		// A turned shape keeps its turn and its edges move by the change of position.
		if (bodyAngle != 0 && (bodyPositionX != position.x || bodyPositionY != position.y)) {
			float dx = position.x - bodyPositionX;
			float dy = position.y - bodyPositionY;
			bodyPositionX = position.x;
			bodyPositionY = position.y;
			
			for (int i = 0; i < this.edgeCount; i++) {
				SmartEdge se = this.edges[i];
				if (se.radiusCenter == null) {
					se.setValues(se.vertex1.x + dx, se.vertex1.y + dy, se.vertex2.x + dx, se.vertex2.y + dy);
				} else {
					se.setValues(se.vertex1.x + dx, se.vertex1.y + dy, se.vertex2.x + dx, se.vertex2.y + dy,
							se.radiusCenter.x + dx, se.radiusCenter.y + dy);
				}
			}
		}
			
		if (bodyAngle == 0 && (bodyPositionX != position.x || bodyPositionY != position.y)) {
			bodyPositionX = position.x;
			bodyPositionY = position.y;
			
			for (int i = 0; i < this.edgeCount; i++) {
				SmartEdgeDef e = this.initialEdges[i];
				if (e.radiusCenter == null) {
					this.edges[i].setValues(
							e.vertex1.x + bodyPositionX, e.vertex1.y + bodyPositionY, 
							e.vertex2.x + bodyPositionX, e.vertex2.y + bodyPositionY);
				} else {
					this.edges[i].setValues(
							e.vertex1.x + bodyPositionX, e.vertex1.y + bodyPositionY, 
							e.vertex2.x + bodyPositionX, e.vertex2.y + bodyPositionY,
							e.radiusCenter.x + bodyPositionX, e.radiusCenter.y + bodyPositionY);
					}
			}
		}
	}
	
	@Override
	public void setBodyAngle(float bodyAngle, RTransform rotateTransform) {
		
		// Rotation uses bodyPositionX/Y as already stored, so the position must be set before or
		// together with the angle.
		if (bodyAngle != this.bodyAngle){
			this.bodyAngle = bodyAngle;
			
			for (int i = 0; i < this.edgeCount; i++) {
				SmartEdgeDef e = this.initialEdges[i];
				SmartEdge se = this.edges[i];
				
				// Rotate the local vertex into se first, then add the body offset in place; the
				// order matters because se.vertex1 is both target and source.
				if (se.type == SmartEdgeDef.EdgeType.EDGE_LINE){
					// Выходим из изначального положения и проворачиваем
					rotateTransform.mulTo(e.vertex1, se.vertex1);
					rotateTransform.mulTo(e.vertex2, se.vertex2);
					// Назначаем текущее положение
					se.setValues(
							se.vertex1.x + bodyPositionX, se.vertex1.y + bodyPositionY, 
							se.vertex2.x + bodyPositionX, se.vertex2.y + bodyPositionY);
					// И угол
					se.setAngle(Geom2.normAngle(e.angle + this.bodyAngle));
				} else if ((se.type == SmartEdgeDef.EdgeType.EDGE_ARC) || (se.type == SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL)){
					// Выходим из изначального положения и проворачиваем
					rotateTransform.mulTo(e.vertex1, se.vertex1);
					rotateTransform.mulTo(e.vertex2, se.vertex2);
					rotateTransform.mulTo(e.radiusCenter, se.radiusCenter);
					// Назначаем текущее положение
					se.setValues(
							se.vertex1.x + bodyPositionX, se.vertex1.y + bodyPositionY, 
							se.vertex2.x + bodyPositionX, se.vertex2.y + bodyPositionY,
							se.radiusCenter.x + bodyPositionX, se.radiusCenter.y + bodyPositionY);
					// И углы
					se.setRAngles(Geom2.normAngle(e.r1Angle + this.bodyAngle), Geom2.normAngle(e.r2Angle + this.bodyAngle));			
				}
			}
		}
	}
	
	@Override
	public void setBodyPositionAndAngle(Vector2 position, float bodyAngle, RTransform rotateTransform) {
		
		boolean isChanged = false;
		if (this.bodyPositionX != position.x || this.bodyPositionY != position.y){
			bodyPositionX = position.x;
			bodyPositionY = position.y;
			isChanged = true;
		}
		
		if (bodyAngle != this.bodyAngle){
			this.bodyAngle = bodyAngle;
			isChanged = true;
		}
		
		// Skipping unchanged state avoids rebuilding every edge each step.
		if (isChanged){

			// At zero angle the local coordinates are just translated, so rotateTransform is not
			// needed.
			if (this.bodyAngle == 0){
				// для нулевого угла матрица поворота не используется
				
				for (int i = 0; i < this.edgeCount; i++) {
					SmartEdgeDef e = this.initialEdges[i];
					if (e.radiusCenter == null) {
						this.edges[i].setValues(
								e.vertex1.x + this.bodyPositionX, e.vertex1.y + this.bodyPositionY, 
								e.vertex2.x + this.bodyPositionX, e.vertex2.y + this.bodyPositionY);
					} else {
						this.edges[i].setValues(
								e.vertex1.x + this.bodyPositionX, e.vertex1.y + this.bodyPositionY, 
								e.vertex2.x + this.bodyPositionX, e.vertex2.y + this.bodyPositionY,
								e.radiusCenter.x + this.bodyPositionX, e.radiusCenter.y + this.bodyPositionY);
						}
				}
			} else {
				
				for (int i = 0; i < this.edgeCount; i++) {
					SmartEdgeDef e = this.initialEdges[i];
					SmartEdge se = this.edges[i];
					
					if (se.type == SmartEdgeDef.EdgeType.EDGE_LINE){
						// Выходим из изначального положения и проворачиваем
						rotateTransform.mulTo(e.vertex1, se.vertex1);
						rotateTransform.mulTo(e.vertex2, se.vertex2);
						// Назначаем текущее положение
						se.setValues(
								se.vertex1.x + bodyPositionX, se.vertex1.y + bodyPositionY, 
								se.vertex2.x + bodyPositionX, se.vertex2.y + bodyPositionY);
						// И угол
						se.setAngle(Geom2.normAngle(e.angle + this.bodyAngle));		
					} else if ((se.type == SmartEdgeDef.EdgeType.EDGE_ARC) || (se.type == SmartEdgeDef.EdgeType.EDGE_ARC_INTERNAL)){
						// Выходим из изначального положения и проворачиваем
						rotateTransform.mulTo(e.vertex1, se.vertex1);
						rotateTransform.mulTo(e.vertex2, se.vertex2);
						rotateTransform.mulTo(e.radiusCenter, se.radiusCenter);
						// Назначаем текущее положение
						se.setValues(
								se.vertex1.x + bodyPositionX, se.vertex1.y + bodyPositionY, 
								se.vertex2.x + bodyPositionX, se.vertex2.y + bodyPositionY,
								se.radiusCenter.x + bodyPositionX, se.radiusCenter.y + bodyPositionY);
						// И углы
						se.setRAngles(Geom2.normAngle(e.r1Angle + this.bodyAngle), Geom2.normAngle(e.r2Angle + this.bodyAngle));		
					}
				}
			}
		}
	}
	
	@Override
	public SmartShape.Type getType() {
		return SmartShape.Type.Polygon;
	}
	
}

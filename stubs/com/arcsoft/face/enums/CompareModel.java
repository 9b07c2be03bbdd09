// Stand-in for the ArcSoft ArcFace SDK (com.arcsoft.face), written from the app's calls: the feature comparison model.
package com.arcsoft.face.enums;

public enum CompareModel {
    LIFE_PHOTO, ID_CARD
}

package com.mivorio.dev623844.app687110;

final class StyleableResources
{
    private StyleableResources()
    {
    }

    static final class AspectRatioStyleable
    {
        /**
         * Indices: 0 adjust, 1 heightRatio, 2 ratioView, 3 widthRatio.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private AspectRatioStyleable()
        {
        }
    }
}
